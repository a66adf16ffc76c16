/*
 * Holds a process id, token and verification code, all mutable non-null strings.
 */
package com.alroza.milsay.bean

data class VerifyPhoneRequestBody (

    var process_id: String,//流程id
    var token: String,
    var authcode: String//验证码
)
