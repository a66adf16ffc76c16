/*
 * Request body data class holding a single mutable status integer.
 */
package com.alroza.milsay.bean

data class IncognitoRequestBody(var status: Int)
