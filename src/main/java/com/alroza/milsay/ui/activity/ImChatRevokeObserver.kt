/*
 * Finds the revoked message by uuid in the adapter's list and removes its row.
 */
package com.alroza.milsay.ui.activity

/**
 * A "revokeMessage" event carries the uuid of a revoked message; its row leaves the chat.
 */
class ImChatRevokeObserver(private val activity: ImChatActivity) : (String) -> Unit {
    override fun invoke(uuid: String) {
        val adapter = activity.messageAdapter ?: return
        // Only the first match goes; null entries and entries without a message never match.
        val position = adapter.messages.indexOfFirst { it?.message?.uuid == uuid }
        if (position >= 0) {
            adapter.messages.removeAt(position)
            // The list is changed before notifyItemRemoved, so the adapter's count already agrees
            // with the notice.
            adapter.notifyItemRemoved(position)
        }
    }
}
