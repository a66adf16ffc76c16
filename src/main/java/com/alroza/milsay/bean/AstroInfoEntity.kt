/*
 * Serializable holder for a natal record, three InfoBean sections and a surname; each nested class
 * also implements Serializable, so the whole object graph can be serialized.
 */
package com.alroza.milsay.bean

import java.io.Serializable

class AstroInfoEntity : Serializable {
    var natal: AstroInfo? = null
    var astro: InfoBean? = null
    var wuxing: InfoBean? = null
    var xingxiu: InfoBean? = null
    var surname: String = ""

    /**
     * Birth data is kept both as the birthday string and as separate year-to-minute ints;
     * coordinates and time zone are strings.
     */
    class AstroInfo : Serializable {
        var sex = 0
        var name: String = ""
        var cid = 0
        var pefect_id = 0
        var birthday: String = ""
        var is_lunar = 0
        var city: String = ""
        var now_city: String = ""
        var now_lng: String = ""
        var now_lat: String = ""
        var lng: String = ""
        var lat: String = ""
        var time_zone: String = ""
        var year = 0
        var month = 0
        var day = 0
        var hour = 0
        var minute = 0
        var show_title: String = ""
    }

    class InfoBean : Serializable {
         var title: String = ""
         var title_short: String = ""
         var content: String = ""
    }
}
