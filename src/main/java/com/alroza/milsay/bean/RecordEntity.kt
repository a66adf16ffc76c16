/*
 * Groups three count holders: ask and chat share Bean, while divination also carries a nullable
 * accids list.
 */
package com.alroza.milsay.bean

class RecordEntity {
    var ask: Bean? = null
    var chat: Bean? = null
    var divination: DivinationBean? = null
    class Bean {
        var count: Int = 0
    }

    class DivinationBean {
        var count: Int = 0
        var accids: ArrayList<String>? = null
    }
}
