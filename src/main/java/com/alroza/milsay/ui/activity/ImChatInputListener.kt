/*
 * Feeds emoji-panel key presses into the chat's nameInput and runs an order status check when the
 * panel opens. "/DEL" becomes a delete key event, and any other key text replaces the current
 * selection.
 */
package com.alroza.milsay.ui.activity

import android.view.KeyEvent
import emoji.EmojiInputListener
import listener.BackPressCallback

/**
 * IM 聊天输入面板监听。同时实现 EmojiInputListener（接收输入内容）和 BackPressCallback 两个接口。
 */
class ImChatInputListener(private val activity: ImChatActivity) : EmojiInputListener, BackPressCallback {
    override fun onKeyPressed(key: String?) {
        // If the input has no editable text, neither a delete nor an insert happens.
        val text = activity.binding.nameInput.text ?: return
        // "/DEL" is the only key treated as a command; the EditText's own delete handling decides
        // what gets removed.
        if (key == "/DEL") {
            // "/DEL" 表示退格：给输入框发 ACTION_DOWN 的 KEYCODE_DEL
            val keyEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
            activity.binding.nameInput.dispatchKeyEvent(keyEvent)
        } else {
            // 否则把输入内容替换到当前选中范围
            val start = activity.binding.nameInput.selectionStart.coerceAtLeast(0)
            val end = activity.binding.nameInput.selectionEnd
            text.replace(start, end, key)
        }
    }

    override fun onPanelOpened() {
        activity.checkOrderStatus()
    }

    override fun onPanelClosed() {
        // no-op
    }
}
