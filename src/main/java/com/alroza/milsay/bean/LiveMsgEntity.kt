package com.alroza.milsay.bean

import android.text.TextUtils

class LiveMsgEntity {
    companion object {

        //消息类型
        const val TYPE_TEXT = 0//文字
        const val TYPE_IMG = 1//图片
        const val TYPE_STAR = 2//发送星星
        const val TYPE_FOLLOW = 3//跟我走
        const val TYPE_NOTICE = 5//其他通知
        const val TYPE_LMSTART = 6//警察进入
        const val TYPE_LMEND = 7//警察离开
        const val TYPE_LIVE_FINISH = 8//直播结束
        const val TYPE_LIVE_ENTER = 9//进入房间
        const val TYPE_LIVE_VIEWERS = 10//在线观众列表
        const val TYPE_LIVE_BAN = 11//禁言
        const val TYPE_LIVE_LIMIT = 12//进入房间次数过多
        const val TYPE_LIVE_BAN_DELETE = 13//解除禁言
        const val TYPE_LIVE_GIVE_FREE_TIME = 14//主播赠送免费时间
        const val TYPE_LIVE_ERROR_IN = 15//发送校正消息
        const val TYPE_LIVE_GIFT = 16//发送礼物
        const val TYPE_LIVE_RE_ENTER = 17//重新进入房间
        const val TYPE_LIVE_QUEUE_UPDATE = 18//排队列表更新
        const val TYPE_LIVE_CHATING = 19//单聊中
        const val TYPE_LIVE_ROLE_CHANGE_NOTIFY = 20//断联后角色变更通知
        const val TYPE_LIVE_CONNECTING = 21//连接中
        const val TYPE_LIVE_DISCONNECT = 22//断开连接
        const val TYPE_NO_BALANCE = 29//消息类型 余额不足
        /**
         * Type 4 is declared out of numeric order; values 23 to 28 are unused here.
         */
        const val TYPE_BG = 4//背景图片

        //消息用户身份角色
        const val IDENTIFIER_AUDIENCE = 0//观众
        const val IDENTIFIER_BROADCASTER = 1//主播
        const val IDENTIFIER_LMAUDIENCE = 2//连麦观众
        const val IDENTIFIER_POLICE = 3//互动警察
    }

    /**
     * The getter turns a stored null into an empty string, so reads never return null even though
     * null can be assigned.
     */
    var name: String? = null
        get() {
            if (field == null) {
                return ""
            }
            return field
        }

    var text: String? = null
        get() {
            if (field == null) {
                return ""
            }
            return field
        }
    var avatar: String? = null
    var imgUrl = ""
    var type = 0
    var identifier = 0//用户身份角色
    var uid = 0//用户id
    var targetUid = 0//对方id
    /**
     * Defaults to the creation time in milliseconds as a string, so two messages built in the same
     * millisecond share an id unless it is overwritten.
     */
    var msgID = "" + System.currentTimeMillis()//当前时间戳
    var lmStatus = 0//状态(1申请 2取消 3连接中 4开始 5关闭 6成功 7失败 8已有警察连麦3 9互动警察过多4)
    var lvImageUrl = ""//观众图片地址
    var lmChannel: String? = null//频道id
    var lmId = 0
    var lmAvatar: String? = null
    var gift: Gift? = null
    var userInfo: LiveUserInfo? = null
    var audience = ArrayList<LiveViewerEntity>()//观众数据
    var duration = 0 //禁言分钟数
    var liveLMFreeTime = 0//剩余免费体验时间
    var liveLMDuartionTime = 0//免费体验时间 限制时间(秒)
    var sendTime = 0//0:安全 1:危险 2:非法
    var rtm_uid = 0
    /**
     * Defaults to 2 unless the message sets another region.
     */
    var region = 2//rtm替代RTC房间中，Agora 用户地区

    /**
     * A gift with no image, no svg and a count of 0 counts as absent; any one of these being set
     * makes it present.
     */
    fun hasGift(): Boolean {
        if (gift == null) return false
        if (TextUtils.isEmpty(gift?.giftUrl) && TextUtils.isEmpty(gift?.svgUrl) && gift?.giftCnt == 0)
            return false
        return true
    }

    class Gift {
        var giftUrl: String = ""
        var giftCnt = 0
        var giftName: String = ""
        var svgUrl: String = ""
    }
}
