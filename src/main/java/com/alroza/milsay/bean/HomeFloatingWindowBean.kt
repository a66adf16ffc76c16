/*
 * Groups four nullable lists: three of FloatingWindowBean under ask, msg and zixun, and one of
 * HomeCoupon.
 */
package com.alroza.milsay.bean

data class HomeFloatingWindowBean(
    val ask:List<FloatingWindowBean>?,
    val msg:List<FloatingWindowBean>?,
    val zixun:List<FloatingWindowBean>?,
    val homeCoupon:List<HomeCoupon>?
)
