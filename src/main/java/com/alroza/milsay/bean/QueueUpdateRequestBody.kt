/*
 * Pairs an integer type with a channel string, both required at construction.
 */
package com.alroza.milsay.bean

data class QueueUpdateRequestBody(
    var type: Int,
    var channel: String
)
