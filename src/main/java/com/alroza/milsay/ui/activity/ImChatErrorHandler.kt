/*
 * Logs every send error code at error level. Only for code 7101 does it still pass the failed
 * message to ImChatActivity.addSentMessage, with 0 as the last argument.
 */
package com.alroza.milsay.ui.activity

import app.helper.AvatarPushHelper
import com.netease.nimlib.sdk.msg.model.IMMessage

/** 发送消息错误 Handler */
class ImChatErrorHandler(private val imChatActivity: ImChatActivity) : (Int, IMMessage) -> Unit {
    override fun invoke(code: Int, message: IMMessage) {
        val codeStr = code.toString()
        AvatarPushHelper.logByLevel("e", codeStr, "======error=====")
        if (code == 7101) {
            ImChatActivity.addSentMessage(imChatActivity, message, 0)
        }
    }
}
