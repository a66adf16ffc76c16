/*
 * Logs each send failure code at level e; only code 7101 passes the message to
 * ImChatActivity.addSentMessage with 0.
 */
package com.alroza.milsay.ui.activity

import app.helper.AvatarPushHelper
import com.netease.nimlib.sdk.msg.model.IMMessage

class SendErrorHandler(private val activity: ImChatActivity) : Function2<Int, IMMessage, Unit> {
    override fun invoke(code: Int, msg: IMMessage) {
        AvatarPushHelper.logByLevel(
            "e",
            code.toString(),
            "======error=====",
        )
        if (code == 7101) {
            ImChatActivity.addSentMessage(activity, msg, 0)
        }
    }
}
