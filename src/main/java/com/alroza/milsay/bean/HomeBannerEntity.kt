/*
 * Holds a nullable list of banner entries, each with nullable string fields name, content, image,
 * uri and content_color.
 */
package com.alroza.milsay.bean

class HomeBannerEntity {
    var tabs: ArrayList<BannerBean>? = null

    class BannerBean {
        var name: String? = null
        var content: String? = null
        var image: String? = null
        var uri: String? = null
        var content_color: String? = null
    }
}
