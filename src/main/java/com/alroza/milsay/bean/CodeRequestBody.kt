/*
 * Data class wrapping one mutable string that is required at construction.
 */
package com.alroza.milsay.bean

data class CodeRequestBody(var data: String)
