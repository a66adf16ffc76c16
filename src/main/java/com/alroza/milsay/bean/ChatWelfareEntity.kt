/*
 * Exposes one ChatWelfareResp, null by default, whose setter is private to this class.
 */
package com.alroza.milsay.bean

class ChatWelfareEntity {
    var welfare: ChatWelfareResp? = null
        private set

}
