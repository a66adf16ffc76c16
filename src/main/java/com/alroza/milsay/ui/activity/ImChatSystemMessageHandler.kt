/*
 * Passes the message to ImChatActivity.addSentMessage with 0 only when the code equals 7101; other
 * codes are ignored.
 */
package com.alroza.milsay.ui.activity

import com.netease.nimlib.sdk.msg.model.IMMessage

class ImChatSystemMessageHandler(val activity: ImChatActivity) : (Int, IMMessage) -> Unit {
    override fun invoke(code: Int, msg: IMMessage) {
        if (code == 7101) {
            ImChatActivity.addSentMessage(activity, msg, 0)
        }
    }
}
