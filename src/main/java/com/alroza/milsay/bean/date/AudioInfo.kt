/*
 * Holds audio minutes, creation time text, resource type and a nullable resource URL, each with a
 * default.
 */
package com.alroza.milsay.bean.date

data class AudioInfo(val audio_mins : Int = 0 ,  val created_at: String = "", val resource_type: Int = 0,val resource_url : String? = "")
