/*
 * Every property has a default, so it is built empty and then filled.
 */
package com.alroza.milsay.bean

class VoiceRequireBean {
    var all_consumption_img: String? = null
    /**
     * These four strings default to empty rather than null.
     */
    var hisUid:String = ""
    var hisRtmUid:String =""
    var channelName:String =""
    var name:String?=null
    var postId:String=""
    var avatar:String?=null
    var user_consumption_level = 0//用户消费等级
    var price = 0.0
    var toToken:String?=null
    var call_type =0
    var r = "voice"
}
