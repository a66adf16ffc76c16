/*
 * Mutable holder for one recommended live entry, built empty and then filled in field by field.
 */
package com.alroza.milsay.bean

class LiveRecommendEntity {
    var uid: Int = 0
    var type: String = ""
    var avatar: String = ""
    var chat_type: Int = 0
    var live_short_icon: String = ""
    var title: String = ""
    var expert_avatar: String = ""
    var nickname: String = ""
    var live_cover: String = ""
    var live_chating: Int = 0
    /**
     * Only hot and wait_num are nullable, so a missing value stays distinct from zero.
     */
    var hot: Int? = null
    var wait_num: Int? = null
    var price: Int = 0
    var live_uri: String = ""
}
