/*
 * Pairs an optional AudioInfo, stored as date, with an integer status that defaults to zero.
 */
package com.alroza.milsay.bean.date

data class AudioEntity(val date : AudioInfo? = null ,  val status: Int = 0)
