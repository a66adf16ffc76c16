/*
 * Wraps an optional list of BannerEntity items, null when none is given.
 */
package com.alroza.milsay.bean

data class ChatBannerEntity(
    @JvmField val items: List<BannerEntity>? = null
) {

}
