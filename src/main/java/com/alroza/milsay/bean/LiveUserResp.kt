/*
 * Plain data holder for one user's profile, follow counts, image strings, integer flags and timed
 * chat price and minutes.
 */
package com.alroza.milsay.bean

/**
 * Every field has a default, so a no-argument call works: nullable fields start as zero, empty
 * text or an empty list, and user_consumption_level alone starts at -1.
 */
data class LiveUserResp(
    var user_id: Int? = 0,
    var rtm_uid: Int? = 0,
    var avatar: String? = "",
    var nickname: String? = "",
    var is_follow: Int? = 0,//是否关注
    var following_cnt: Int? = 0,
    var follower_cnt: Int? = 0,
    var signature: String? = "",
    var tags: ArrayList<String>? = ArrayList(),
    var chat_consumption_img: String? = "",
    var ask_consumption_img: String? = "",
    var all_consumption_img: String? = "",
    var ratio: String = "",
    var is_ban: Int? = 0,
    var astro_name: String = "",
    var is_black: Int? = 0,  //是否被拉黑
    var can_give_time: Int? = 0, //是否可以赠送时间
    var is_patrol: Int = 0, // 是否是巡查人员
    var user_consumption_level: Int = -1, // 消费级别
    var chat_type : Int = 0, // 聊天类型
    var chat_short_price : Int = 0, // 限时聊天价格
    var chat_short_min : Int = 0, // 限时聊天时间；分钟
    var share_url: String = ""
)
