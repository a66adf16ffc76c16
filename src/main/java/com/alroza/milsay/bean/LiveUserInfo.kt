/*
 * Pairs a level image URL with a fan level; fanLevel defaults to -1 rather than zero.
 */
package com.alroza.milsay.bean

data class LiveUserInfo constructor(var lvImageUrl: String = "", var fanLevel: Int = -1)
