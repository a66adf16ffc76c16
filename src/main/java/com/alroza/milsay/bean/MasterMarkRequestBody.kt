/*
 * Carries three float star ratings, a list of keyword ids and written mark content.
 */
package com.alroza.milsay.bean

data class MasterMarkRequestBody(
    var quality_star: Float,
    var attitude_star: Float,
    var reply_star: Float,
    var keywords: ArrayList<Int>,
    var mark_content: String
)
