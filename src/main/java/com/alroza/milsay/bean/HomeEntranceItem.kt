/*
 * Describes one entrance entry with three non-null strings: name, uri and imgUrl.
 */
package com.alroza.milsay.bean

data class HomeEntranceItem(
    val name: String,
    val uri: String,
    val imgUrl: String
)
