package com.alroza.milsay.bean

/**
 * 断开连接
 */

data class DisconnectRequestBody(var reason:Int, var error_code: String)
