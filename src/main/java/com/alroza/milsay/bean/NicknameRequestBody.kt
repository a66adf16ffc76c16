/*
 * Carries a single non-null nickname string as its only field.
 */
package com.alroza.milsay.bean

data class NicknameRequestBody(
    var nickname: String
)
