/*
 * Immutable holder of three strings, each empty by default, exposed as Java fields.
 */
package com.alroza.milsay.bean

data class Certification(@JvmField val color: String = "",
                         @JvmField val level: String = "",
                         @JvmField val name: String = "")
