/*
 * Mutable title and uri pair, both defaulting to empty strings.
 */
package com.alroza.milsay.bean

class ButtonEntity {
    var title: String = ""
    var uri: String = ""
}
