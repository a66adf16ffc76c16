/*
 * Stores a chosen message on the chat activity and asks the activity to locate it. Resume-time
 * refresh is switched off first.
 */
package com.alroza.milsay.ui.activity

import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlin.Unit

class ImChatMessageCallback(
    private val activity: ImChatActivity
) : (IMMessage) -> Unit {
    override fun invoke(msg: IMMessage) {
        activity.isResumeRefresh = false
        activity.pendingMessage = msg
        activity.locatePendingMessage()
    }
}
