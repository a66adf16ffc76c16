/*
 * Wraps a single string r as a request body, with value equality from the data class.
 */
package com.alroza.milsay.bean

data class LiveRequestBody constructor(
    var r: String)
