/*
 * Holds a star rating, text content and a mutable list of keywords.
 */
package com.alroza.milsay.bean

data class VoiceMarkRequestBody (

    var star: Int,//评价星级
    var content:String,
    var keywords: ArrayList<String>
)
