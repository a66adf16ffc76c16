/*
 * A mutable message bean with non-null defaults. Multiply add_time by 1000 before using it as a
 * time in milliseconds.
 */
package com.alroza.milsay.bean

/** One system notice in the message list (an item of NewMessageEntity). add_time is in seconds. */
class SysMessage {
    var id: String = ""
    var title: String = ""
    var content: String = ""
    var uri: String = ""
    var add_time: Long = 0
    var status: Int = 0
}
