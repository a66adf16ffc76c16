/*
 * Immutable note and pay type pair; the defaults allow a no-argument constructor.
 */
package com.alroza.milsay.bean

data class PayItem(
    val note: String = "",
    val payType: Int = 0
)
