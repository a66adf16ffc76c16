/*
 * Ties the send button's visibility to whether the chat input is empty.
 */
package com.alroza.milsay.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * The send button shows only while the input holds text.
 */
class ImChatInputWatcher(private val activity: ImChatActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // isNullOrEmpty does not trim, so input made only of spaces still shows the button.
        activity.binding.imChatSendTv.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
