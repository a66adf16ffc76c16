/*
 * Wraps a nullable read-only list of HomeEntranceItem entries.
 */
package com.alroza.milsay.bean

data class HomeEntranceBean(
    val items: List<HomeEntranceItem>?
)
