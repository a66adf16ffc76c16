/*
 * Holds an overall wuxing string, a description and a per-element list whose wuxing and score are
 * nullable Float.
 */
package com.alroza.milsay.bean

class FiveElementsEntity {
    var wuxing:String? = null
    var wuxing_score:ArrayList<FiveElementsInfo>? = null
    var description:String?= null
    class FiveElementsInfo{
        var wuxing_name:String? = null
        var wuxing:Float? = null
        var score:Float? = null
        var color:String? = null
    }
}
