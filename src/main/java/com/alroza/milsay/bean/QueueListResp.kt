/*
 * Wraps a nullable list of queue entries, each holding ids, name and avatar.
 */
package com.alroza.milsay.bean

class QueueListResp {
    var items: ArrayList<QueueListBean>? = null
    class QueueListBean {
        var id: Int = 0
        var rtm_uid: Int = 0
        var name: String = ""
        var avatar: String = ""
    }
}
