/*
 * Turns every row event from the chat adapter into a redraw of that row.
 */
package com.alroza.milsay.ui.activity

import app.adapter.ChatMessageAdapter

/**
 * Told by the chat adapter that a row changed (checked, or its item replaced); the row is drawn again.
 */
class ImChatItemClickListener(private val activity: ImChatActivity) : ChatMessageAdapter.ItemClickListener {
    override fun onItemEvent(position: Int, checked: Boolean, replaceItem: Boolean) {
        // checked and replaceItem are ignored, and with no adapter set nothing happens.
        activity.messageAdapter?.notifyItemChanged(position)
    }
}
