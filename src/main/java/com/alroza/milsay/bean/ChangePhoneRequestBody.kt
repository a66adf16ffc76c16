/*
 * Mutable data class of four strings, all required at construction.
 */
package com.alroza.milsay.bean

data class ChangePhoneRequestBody(var countryCode: String, var phone: String, var code: String, var ticket: String)
