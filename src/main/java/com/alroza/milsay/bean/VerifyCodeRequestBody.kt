/*
 * Holds country code, phone, code type, authCode and ticket, each a mutable non-null field.
 */
package com.alroza.milsay.bean

data class VerifyCodeRequestBody (
    var countryCode: String,//国家码
    var phone: String,//手机号码
    var type: Int,//验证码类型
    var authCode:String,
    var ticket:String

)
