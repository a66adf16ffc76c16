/*
 * Nickname plus birth date and time, with is_lunar and gender as integer codes; every field is
 * required.
 */
package com.alroza.milsay.bean

data class PentagramRequestBody(
        var nickname: String,
        var year: Int,
        var month: Int,
        var day: Int,
        var hour: Int,
        var minute: Int,
        var is_lunar: Int,
        var gender: Int
)
