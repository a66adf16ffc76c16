/*
 * Detects the top of the chat list with canScrollVertically(-1) and passes the adapter's first
 * message, taken as the oldest, to loadMessageHistory. Each onScrolled callback that finds the
 * list at the top repeats that call with whatever message is first at that moment.
 */
package com.alroza.milsay.ui.activity

import androidx.recyclerview.widget.RecyclerView
import app.helper.KeyboardHelper
import com.alroza.milsay.bean.NewImChatBean

/**
 * Loads older messages when the list is scrolled to the top, and hides the keyboard when scrolling
 * starts or stops.
 */
class ImChatScrollListener(private val activity: ImChatActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (!activity.binding.itemList.canScrollVertically(-1)) {
            // An empty or absent message list gives nothing to page from, so no request is made.
            if (activity.messageAdapter?.messages.isNullOrEmpty()) {
                return
            }
            val messageList = activity.messageAdapter?.messages
            if (messageList != null) {
                val oldestMessage: NewImChatBean? = messageList[0]
                if (oldestMessage != null) {
                    activity.loadMessageHistory(oldestMessage)
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Runs on every state change, including the return to idle.
        KeyboardHelper.getInstance()
            .hideKeyboard(activity, activity.binding.nameInput)
    }
}
