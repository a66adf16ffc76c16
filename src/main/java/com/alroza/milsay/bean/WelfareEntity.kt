/*
 * Wraps one nullable Welfare whose four integer fields all default to zero.
 */
package com.alroza.milsay.bean

class WelfareEntity {

    var welfare: Welfare? = null

    class Welfare {
        var give_time = 0
        var time = 0
        var is_chat = 0
        var is_show = 0
    }
}
