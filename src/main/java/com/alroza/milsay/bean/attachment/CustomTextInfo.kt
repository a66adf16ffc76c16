/*
 * Serializable text-message model with a title and a subtitle, optional numbered options, and an
 * optional subtitle-skip block that carries content text and named buttons, each with a uri.
 */
package com.alroza.milsay.bean.attachment

import java.io.Serializable
import java.util.ArrayList

class CustomTextInfo: Serializable {
    var title: String = ""
    var sub_title: String = ""
    var options: ArrayList<Options>? = null
    var sub_title_skip: SubTitleSkip? = null

    class Options: Serializable {
        var id: Int = 0
        var title: String = ""
    }

    class SubTitleSkip: Serializable {
        var content: String = ""
        var button: ArrayList<ButtonBean>? = null

        class ButtonBean: Serializable {
            var name: String = ""
            var uri: String = ""
        }
    }
}
