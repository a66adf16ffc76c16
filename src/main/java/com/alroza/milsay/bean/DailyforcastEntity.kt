/*
 * Holds one day's forecast as mutable fields that start as null, pairing star strings and detail
 * texts for all, wealth, love and career with matching score values.
 */
package com.alroza.milsay.bean

class DailyforcastEntity {
    var todayLuckUri: String?= null
    var brief: String? = null
    var all_stars: String? = null
    var wealth_stars: String? = null
    var love_stars: String? = null
    var career_stars: String? = null
    var all_detail: String? = null
    var wealth_detail: String? = null
    var love_detail: String? = null
    var career_detail: String? = null
    var rank_astro: String? = null        //性格
    var lucky_direction: String? = null  //吉位
    var lucky_color: String? = null      //颜色
    var lucky_num: String? = null       //数字
    var astro: String?= null    //专属星座
    /**
     * Scores are nullable Int, unlike the String star fields, so readers must handle null before
     * doing arithmetic.
     */
    var score: Int? = null
    var wealth_score: Int? = null
    var love_score: Int? = null
    var career_score: Int? = null
    var huangli_y: String? = null
    var huangli_j: String? = null
    var bg_img: String? = null
    var date: String? = null
    var max_score:Int?= null;
}
