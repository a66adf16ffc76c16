/*
 * Count fields are nullable Ints defaulting to zero; only msg must be given.
 */
package com.alroza.milsay.bean

data class ImChatSendNumberBean(
    val is_follow: Int? = 0,
    val number: Int? = 0,
    val follow_number: Int? = 0,
    val no_follow_number: Int? = 0,
    val is_limit: Int? = 0,
    var msg: String
)
