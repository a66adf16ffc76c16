/*
 * Immutable record of a nullable User with an Int type and a time string.
 */
package com.alroza.milsay.bean

data class BlackUserBean(
    val user: User?,
    val type: Int,
    val time: String
)
