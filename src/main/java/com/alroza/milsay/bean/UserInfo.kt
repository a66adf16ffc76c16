/*
 * User profile data; every field defaults, so it builds with no arguments, and only certification
 * may be null.
 */
package com.alroza.milsay.bean

data class UserInfo(
        val ascription: Int = 0,
        val avatar: String = "",
        val certification: List<Certification>? = null,
        val chat_uri: String = "",
        val gender: Int = 0,
        val id: String = "",
        val live_cover: String = "",
        val live_connecting: Int = 0,
        val live_keyword: String = "",
        val live_short_icon: String = "",
        val nickname: String = ""
)
