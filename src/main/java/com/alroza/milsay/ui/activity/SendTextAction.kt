/*
 * Builds a peer-to-peer text message from the chat input and passes it to
 * ImChatActivity.addSentMessage when invoked. Nothing is sent unless both the session ID and the
 * input text are non-empty.
 */
package com.alroza.milsay.ui.activity

import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

import kotlin.jvm.functions.Function0

class SendTextAction(
    private val chatActivity: ImChatActivity
) : Function0<Unit> {

    override fun invoke() {
        val activity = chatActivity
        // A null session ID and an empty one both fail this check.
        if (activity.sessionId?.isNotEmpty() == true) {
            val editable = activity.binding.nameInput.text.toString()
            if (editable.isNotEmpty()) {
                val sessionId = activity.sessionId
                val sessionType = SessionTypeEnum.P2P
                // The input is read again here; it is the same text that was checked just above.
                val text = activity.binding.nameInput.text.toString()
                val textMessage: IMMessage = MessageBuilder.createTextMessage(sessionId, sessionType, text)!!
                ImChatActivity.addSentMessage(activity, textMessage, 1)
            }
        }
    }
}
