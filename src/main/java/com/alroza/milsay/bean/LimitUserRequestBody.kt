/*
 * Request body data class holding a mutable uid and type integer.
 */
package com.alroza.milsay.bean

data class LimitUserRequestBody(var uid:Int, var type:Int)
