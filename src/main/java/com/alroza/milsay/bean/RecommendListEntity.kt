/*
 * Holds recommended entries plus a discount tips string; items, and each entry's audio and
 * show_certification, stay null until set.
 */
package com.alroza.milsay.bean

class RecommendListEntity {
    var discount_tips: String = ""
    var items: ArrayList<RecommendEntity>? = null
    class RecommendEntity {
        /**
         * Nullable, unlike the string fields here, which default to empty.
         */
        var audio: CommentAudioEntity? = null//语音评论
        var introduce: String = ""
        var good_evaluate_count: Int = 0
        var show_price_type: Int = 0
        var uid: String = ""
        var status: Int = 0
        var uri: String = ""
        var nickname: String = ""
        var show_certification: ArrayList<String>? = null
        var gender: Int = 0
        var show_price: String = ""
        var price: Int = 0
        var avatar: String = ""
    }
}
