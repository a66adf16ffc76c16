/*
 * Mutable update-info holder; every field starts as 0 or an empty string, so reads never see null.
 */
package com.alroza.milsay.bean

class AppUpdateEntity {
    var id = 0
    var version_code = 0
    var version_name: String = ""
    var changes: String = ""
    var url: String = ""
    var img: String = ""
    var sign: String = ""
    var force_update = 0
    var push_update = 0
    var markets: String = ""
    var add_on: String = ""
}
