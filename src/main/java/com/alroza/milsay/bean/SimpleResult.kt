/*
 * Result holder whose fields all default; only type stays mutable.
 */
package com.alroza.milsay.bean

data class SimpleResult(
        val customer_url: String = "",
        val status: Int = 0,
        val msg: String = "",
        var type: Int = 0)
