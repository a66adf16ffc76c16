/*
 * Immutable data class; @JvmField exposes each property to Java as a public field with no getter.
 */
package com.alroza.milsay.bean

data class BannerEntity constructor(
    @JvmField val hw_rate: Double = 0.0,
    @JvmField val id: Int = 0,
    @JvmField val img_url: String = "",
    @JvmField val show_one: Int = 0,
    @JvmField val uri: String = ""
)
