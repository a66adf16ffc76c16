/*
 * Groups a process id, a token and an auth code, all non-null strings.
 */
package com.alroza.milsay.bean

data class OneLoginBody(
    var process_id: String,
    var token: String,
    var authcode: String
)
