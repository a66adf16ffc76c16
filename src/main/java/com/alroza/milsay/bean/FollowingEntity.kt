/*
 * Wraps an optional list of UserInfo items, which stays null unless one is given.
 */
package com.alroza.milsay.bean

data class FollowingEntity(
    val items: ArrayList<UserInfo>? = null
)
