/*
 * Wraps an optional list of PayItem that is null, not empty, by default.
 */
package com.alroza.milsay.bean

data class PayNoteEntity(
        val item: List<PayItem>? = null
)
