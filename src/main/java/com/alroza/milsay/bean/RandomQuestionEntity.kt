/*
 * Holds three nullable strings, all null until assigned.
 */
package com.alroza.milsay.bean

class RandomQuestionEntity {
    var icon: String? = null
    var uri: String? = null
    var content: String? = null
}
