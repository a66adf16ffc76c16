/*
 * Holds one floating-window item; its ratio and margin fields are nullable strings that default to
 * "0", while offTime, onTime and priority are Ints.
 */
package com.alroza.milsay.bean

data class FloatingWindowBean(
    val id:Int,
    val image:String?,
    val imgRatio:String? = "0",
    val marginBottom:String? = "0",
    val marginRight:String? = "0",
    val marginTop:String? = "0",
    val offTime:Int,
    val onTime:Int,
    val priority:Int,
    val title:String,
    val uri:String,
    val widthRatio:String? = "0"
)
