/*
 * Mutable holder of two integer fields, both starting at zero.
 */
package com.alroza.milsay.bean

class ChatEntity {
    var lm_time = 0

    /**
     * 发起消聊单价
     */
    var price = 0

}
