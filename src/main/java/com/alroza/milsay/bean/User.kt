/*
 * Serializable user record whose avatar, unlike id and nickname, is never null.
 */
package com.alroza.milsay.bean

import java.io.Serializable

data class User(
        val id: Int?,
        val nickname: String?,
        val avatar: String
) : Serializable
