/*
 * Holds a master's name, level and color as three mutable strings.
 */
package com.alroza.milsay.bean

data class MasterEntity(
    var name: String,
    var level: String,
    var color: String
)
