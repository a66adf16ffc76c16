/*
 * Pairs an optional image URL with an optional uri; either may be null.
 */
package com.alroza.milsay.bean

data class WalletImgTab (
    val imgUrl: String?,
    val uri: String?)
