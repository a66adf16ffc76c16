/*
 * Pairs a required note with an optional WalletImgTab, which may be null.
 */
package com.alroza.milsay.bean

data class WalletRechargeNoteBean(
    val note: String,
    val img_tab: WalletImgTab?
)
