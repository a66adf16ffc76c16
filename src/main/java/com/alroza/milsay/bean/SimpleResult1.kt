/*
 * Result with status, countdown and uri; every field has a default.
 */
package com.alroza.milsay.bean

data class SimpleResult1(
        val status: Int = 0,
        val countDown: Int = 0,
        val uri: String = "")
