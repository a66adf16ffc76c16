/*
 * Mutable holder for one chat reply: a user, tips, a recommendation list, a notice and a button,
 * all nullable and null until assigned.
 */
package com.alroza.milsay.bean

import java.util.ArrayList

class AskChatKnownEntity {
    var known: String? = null
    var user: UserBean? = null
    var tip: String? = null
    var tips: ArrayList<String>? = null
    var recommends: ArrayList<RecommendsBean>? = null
    var rational_consume_notice: NoticeBean? = null
    var button: ButtonBean? = null
    var call_tips: String? = null
    var chat_tips: String? = null

    class UserBean {
        /**
         * Numbers here are nullable Int, so an absent value reads as null, not 0.
         */
        var user_id: Int? = null
        var avatar: String? = null // 头像
        var nickname: String? = null //昵称
        var uri: String? = null //跳转的连接
        var price: Int? = null //价格
        var status: Int? = null
    }

    class ButtonBean {
        var name: String? = null
        var uri: String? = null //跳转的连接
        var bgColor: String? = null // 按钮颜色
    }

    /**
     * Repeats UserBean's id, avatar, nickname, uri and price, and adds a reason and its own button
     * type that holds only a name.
     */
    class RecommendsBean {
        var user_id: Int? = null
        var avatar: String? = null // 头像
        var nickname: String? = null //昵称
        var uri: String? = null //跳转的连接
        var price: Int? = null //价格
        var reason: String? = null
        var button: Buttons? = null

        class Buttons {
            var name: String? = null //按钮名称
        }
    }

    class NoticeBean {
        var content: String? = null
        var time: Int? = null
    }

}
