/*
 * Pairs nullable text content with a required integer type; neither has a default.
 */
package com.alroza.milsay.bean

data class MarkRequestBody(
    var content: String?,
    var type: Int
)
