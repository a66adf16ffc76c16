/*
 * Answer-tip data: both status flags default to 1, texts empty.
 */
package com.alroza.milsay.bean

class AnswerTipsEntity {
    var status = 1
    var listen_status = 1
    var tips = ""
    var ask_content = ""
    var uri = ""


}
