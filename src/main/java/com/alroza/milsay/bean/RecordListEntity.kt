/*
 * Wraps an immutable, nullable list of Record values, null by default.
 */
package com.alroza.milsay.bean

data class RecordListEntity(
        val records: List<Record>? = null
)
