/*
 * Data class where only content may be null; live_channel and type are required.
 */
package com.alroza.milsay.bean

data class FilterRequestBody(var content:String?, var live_channel:String, var type: String)
