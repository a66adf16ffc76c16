/*
 * Serializable holder of profile values; each field is a mutable non-null property starting as an
 * empty string or zero.
 */
package com.alroza.milsay.bean

import java.io.Serializable

class InformationListEntity : Serializable {
    var birthday: String = ""
    var name: String = ""
    var sex: Int = 0
    var city: String = ""
    var now_city: String = ""
    /**
     * Coordinates are stored as strings, not numbers.
     */
    var lng: String = ""
    var lat: String = ""
    var now_lng: String = ""
    var now_lat: String = ""
    var time_zone: String = ""
    var sign: String = ""
    var shengxiao: String = ""
    var describe: String = ""
    var summer: Int = 0
    var is_natal: Int = 0
    var is_lunar: Int = 0
    var pefect_id: Int = 0
}
