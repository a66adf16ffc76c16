/*
 * Holds two lists of AskEntity; their setters are private, so code outside the class can only read
 * them.
 */
package com.alroza.milsay.bean

import java.util.ArrayList

class AskToolsEntity {
    var items: ArrayList<AskEntity>? = null
        private set
    var tools: ArrayList<AskEntity>? = null
        private set

    class AskEntity {
        var id = 0
        var name: String = ""
        var card_name: String = ""
        var is_new = 0
        var icon: String = ""
        var uri: String = ""
    }
}
