/*
 * Holds a page of question entries alongside two integer fields; items stays null until assigned,
 * so callers must null-check it before iterating.
 */
package com.alroza.milsay.bean

class QuestionListEntity {
    var have_post: Int = 0
    var period: Int = 0
    var items: ArrayList<QuestionEntity>? = null
    class QuestionEntity {
        var replyTimes: Int = 0
        var created_at_hm: String = ""
        var image: String = ""
        var use_coupon: Int = 0
        var balance: Int = 0
        var content: String = ""
        var price: Int = 0
        var post_id: String = ""
        var category: String = ""
    }
}
