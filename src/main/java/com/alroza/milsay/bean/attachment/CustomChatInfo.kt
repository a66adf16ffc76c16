/*
 * Serializable chat values: three integers that default to zero, and an optional list of content
 * strings.
 */
package com.alroza.milsay.bean.attachment

import java.io.Serializable
import java.util.ArrayList

class CustomChatInfo:Serializable {
    ///聊天
    var time: Int = 0
    var free_time: Int = 0
    var price: Int = 0
    var content: ArrayList<String>? = null
}
