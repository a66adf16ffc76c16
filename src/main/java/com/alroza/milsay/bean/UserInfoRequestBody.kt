/*
 * Holds name, gender, avatar and five integer birth fields, all mutable and non-null.
 */
package com.alroza.milsay.bean

data class UserInfoRequestBody(
    var name: String,
    var gender: Int,
    var avatar: String,
    var birth_y: Int,
    var birth_m: Int,
    var birth_d: Int,
    var birth_t: Int,
    var birth_l: Int
)
