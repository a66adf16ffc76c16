/*
 * Pairs an unread count, zero by default, with a nullable list of system messages.
 */
package com.alroza.milsay.bean

class NewMessageEntity {
    var unread_cnt: Int = 0
    var items: ArrayList<SysMessage>? = null
}
