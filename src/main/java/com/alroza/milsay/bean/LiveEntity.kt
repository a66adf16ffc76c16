/*
 * Holds a mutable is_chatting integer starting at zero and an avatar string.
 */
package com.alroza.milsay.bean

class LiveEntity {
    var is_chatting:Int=0
    var avatar:String=""
}
