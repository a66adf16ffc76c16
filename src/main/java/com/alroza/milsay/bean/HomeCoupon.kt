/*
 * Holds a single Int named enable; HomeFloatingWindowBean carries a list of these.
 */
package com.alroza.milsay.bean

data class HomeCoupon(
    val enable:Int
)
