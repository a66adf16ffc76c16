/*
 * Data class of eight required, non-null feedback values, with generated equals and copy.
 */
package com.alroza.milsay.bean

data class FeedbackRequestBody(var model:String, var sys_version:Int, var app_version:Int,
                               var is_root:Int, var channel: Int,var userid:String,var type: String,var content: String)
