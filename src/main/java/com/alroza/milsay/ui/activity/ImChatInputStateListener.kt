/*
 * When the input toggle turns on, this shows the send button, hides the face and more panels and
 * scrolls the chat to the bottom. When it turns off, it only hides the send button and leaves the
 * panels as they were.
 */
package com.alroza.milsay.ui.activity

import android.view.View
import app.helper.ToggleState

/** 输入状态监听器（切换发送按钮、表情面板与更多面板的显示） */
class ImChatInputStateListener(private val chatActivity: ImChatActivity) : ToggleState.ToggleListener {
    override fun onChanged(isToggled: Boolean) {
        if (isToggled) {
            chatActivity.binding.imChatSendTv.visibility = View.VISIBLE
            chatActivity.binding.imChatFaceView.visibility = View.GONE
            chatActivity.binding.imChatMoreParent.visibility = View.GONE
            chatActivity.scrollToBottom()
        } else {
            chatActivity.binding.imChatSendTv.visibility = View.GONE
        }
    }
}
