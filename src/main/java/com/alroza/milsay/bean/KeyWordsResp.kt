/*
 * Holds a can_write integer and a keyword list that is null until assigned.
 */
package com.alroza.milsay.bean

import java.util.ArrayList

class KeyWordsResp {
    var can_write:Int=0
    var keywords:ArrayList<KeyWordsEntity>?=null

    class KeyWordsEntity{
        var id:Int=0
        var keyword:String=""
        var effect:Int=0
    }
}
