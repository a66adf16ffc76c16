/*
 * Holds a live listing split into three nullable lists: live recommendation entries, top entries
 * and effect entries. Every class here implements Serializable, so a whole listing, nested objects
 * included, can go through Java serialization. A field whose type was not Serializable would make
 * that fail at runtime with NotSerializableException. The top entry nests separate user and expert
 * records of the same shape.
 */
package com.alroza.milsay.bean

import java.io.Serializable

class LiveListEntity : Serializable {
    /**
     * Each list is null, not empty, until assigned, so callers must null-check it.
     */
    var live: ArrayList<RecommendChatEntity>? = null
    var top: ArrayList<TopLiveEntity>? = null
    var effect: ArrayList<EffectEntity>? = null

    class TopLiveEntity : Serializable {
        var wait_num: Int? = null
        var hot: Int? = null
        var content: String? = null
        var user: UserEntity? = null
        var uri: String? = null
        var chat_uri: String? = null
        var live_uri: String? = null
        var expert: ExpertEntity? = null
    }

    class UserEntity : Serializable {
        var id: Int? = null
        var nickname: String? = null
        var avatar: String? = null
    }

    class ExpertEntity : Serializable {
        var id: Int? = null
        var nickname: String? = null
        var avatar: String? = null
    }

    class RecommendChatEntity : Serializable {
        /**
         * Unlike TopLiveEntity, these fields default to empty strings and zero, so unset values
         * read as blanks rather than null.
         */
        var uri = ""
        var live_uri = ""
        var chat_uri = ""//chat_user_online_list_uri
        var title = ""
        var live_cover = ""
        var live_type = ""
        var icon = ""
        var live_short_icon = ""
        var live_short_icon_traditional = ""
        var live_chating = 0//1-正在进行一对一与聊天
        var look_num = 0
        var hot = 0
        var wait_num = 0
        var chat_type = 0
        var chat_short_min = 0
        /**
         * certification and tag stay null until assigned, unlike the other fields of this class.
         */
        var certification: ArrayList<CertificationEntity>? = null
        var uid = 0
        var status = 0//{ 直播状态显示： 0，离线，1 正在聊天  1-9 主播直播状态（1 休息准备中 2 马上直播， 3, 马上排班聊天， 4 直播排班聊天 5, 直播中 6, 排班聊天中 ）10 用户聊天状态（同意聊天）}
        var gender = 0
        var price = 0
        var chat_short_price = 0
        var good_evaluate_count = 0
        var avatar = ""
        var nickname = ""
        var tag: ArrayList<LiveListItemEntity.LiveTag>? = null

        class CertificationEntity : Serializable {
            var icon = ""
            var name = ""
        }

    }

    class EffectEntity : Serializable {
        var chat_user_count = 0
        var from_nickname = ""
        var to_nickname = ""
        var from_avatar = ""
        var to_avatar = ""
        var introduce = ""
        var content = ""
        var uri = ""
    }
}
