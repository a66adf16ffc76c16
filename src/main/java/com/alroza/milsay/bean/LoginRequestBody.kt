/*
 * Wraps one required, non-null string named data, which has no default.
 */
package com.alroza.milsay.bean

data class LoginRequestBody(
    var data: String
)
