/*
 * Restyles the live chat label as its input changes. Any text gives a solid live_title background
 * with user_bg text, and empty input restores the live_label_bg drawable with dialog_purple_color
 * text.
 */
package com.alroza.milsay.ui.activity

import android.text.Editable
import android.text.TextWatcher
import com.alroza.milsay.R
import androidx.core.content.ContextCompat

class LiveChatTextWatcher(
    private val activity: LiveChatActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The check runs on every edit, so the style always follows the current text, including
        // after the text is deleted back to empty.
        if (s.toString().isNotEmpty()) {
            activity.binding.labelText.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.live_title
                )
            )
            activity.binding.labelText.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.user_bg
                )
            )
        } else {
            activity.binding.labelText.setBackgroundResource(R.drawable.live_label_bg)
            activity.binding.labelText.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.dialog_purple_color
                )
            )
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
