/*
 * Holds a single error code string as its only field.
 */
package com.alroza.milsay.bean

data class OffRequestBody(
    var error_code:String
)
