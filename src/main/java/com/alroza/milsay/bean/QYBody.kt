/*
 * Carries a single required integer, is_qy, with data class equality and copy.
 */
package com.alroza.milsay.bean

data class QYBody(var is_qy: Int)
