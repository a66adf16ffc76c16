/*
 * Immutable record of four strings, each defaulting to empty when omitted.
 */
package com.alroza.milsay.bean

data class Record(
        val amount: String = "",
        val createdAt: String = "",
        val desc: String = "",
        val subject: String = "",
)
