/*
 * A mutable bean. stringList starts as an empty list, so callers can append to it without a null
 * check.
 */
package com.alroza.milsay.bean

/** One die of the dice game: its name, picture, description and keywords. */
class TagsEntity {
    var title: String = ""
    var img: String = ""
    var desc: String = ""
    var stringList: ArrayList<String> = ArrayList()
}
