package com.alroza.milsay.bean

/**
 * Every field is nullable with null default, so callers must check each before use.
 */
class SplashRecommendEntity{
    //活动id
    var id :Int?=null
    //倒计时
    var times :Int?=null
    //有效期结束时间戳
    var expireAt :Int?=null
    //开屏工具跳转的scheme
    var uri :String?=null
    //开屏资源图片
    var img :String?=null
    var start :Int?=null
    //结束时间
    var end :Int?=null
    //关键字
    var label2 :String?=null
    var title :String?=null
    //预留 广告实际时间
    var duration :Int?=null
    /**
     * Ratios are nullable Floats; null means no ratio was supplied.
     */
    var img_ratio :Float?=null
    var width_ratio :Float?=null
}
