/*
 * Ignores the string. When the chat is in call mode, it leaves that mode and refreshes the send
 * number.
 */
package com.alroza.milsay.ui.activity

import kotlin.Unit

class ImChatRefreshCallback(
    private val activity: ImChatActivity
) : (String) -> Unit {
    override fun invoke(value: String) {
        if (activity.isCallMode) {
            activity.isCallMode = false
            activity.refreshSendNumber(true, false)
        }
    }
}
