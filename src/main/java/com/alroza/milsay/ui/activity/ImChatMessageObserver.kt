/*
 * Listens for message updates from the IM SDK and, when an update belongs to the chat session
 * currently open in ImChatActivity, swaps the changed message into the matching adapter entry and
 * redraws only that row.
 */
package com.alroza.milsay.ui.activity

import com.alroza.milsay.bean.NewImChatBean
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.IMMessage

import java.io.Serializable

class ImChatMessageObserver(
    private val chatActivity: ImChatActivity
) : Observer<IMMessage>, Serializable {

    override fun onEvent(message: IMMessage?) {
        val activity = chatActivity
        // Updates for other sessions, or null events, leave the list untouched.
        if (message == null || message.sessionId != activity.sessionId) {
            return
        }
        val adapter = activity.messageAdapter
        // Entries are matched by message uuid, so an update for a message not in the list is
        // dropped here.
        val matchedMessage: NewImChatBean = adapter?.messages?.firstOrNull {
            it?.message?.uuid == message.uuid
        } ?: return
        val adapter2 = activity.messageAdapter
        val messageIndex = adapter2?.messages?.indexOf(matchedMessage) ?: return
        val adapter3 = activity.messageAdapter
        // The index is checked against the adapter's item count so a stale position cannot be
        // passed to get or notifyItemChanged.
        if (messageIndex < 0 || adapter3 == null ||
            messageIndex >= (adapter3.itemCount)) {
            return
        }
        val adapter4 = activity.messageAdapter ?: return
        val chatMessage = adapter4.messages?.get(messageIndex)
        chatMessage?.message = message
        adapter4.notifyItemChanged(messageIndex)
    }
}
