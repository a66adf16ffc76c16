/*
 * Drives the chat's free-service countdown. Each tick rewrites the comment text with the remaining
 * hours and minutes, and when the timer ends the service views are hidden and the order status is
 * checked again.
 */
package com.alroza.milsay.ui.activity

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.alroza.milsay.R
import timer.CountdownTimer
import androidx.core.content.ContextCompat

class ImChatCountdownListener(
    private val activity: ImChatActivity
) : CountdownTimer.CountdownListener {

    @SuppressLint("StringFormatMatches", "StringFormatInvalid")
    override fun onTick(time: Long) {
        val prompt = activity.getString(R.string.free_service_prompt)
        val remainingSeconds = (time / 1000).toInt()
        val hours = remainingSeconds / 3600
        // Leftover seconds are dropped. For example, 5,025,000 ms gives 5025 s, which is 1 hour
        // and 1425 s, or 23 minutes, shown as 01小时23分钟.
        val minutes = (remainingSeconds - hours * 3600) / 60
        val hrs = if (hours < 10) "0$hours" else "$hours"
        val mins = if (minutes < 10) "0$minutes" else "$minutes"
        val countdown = String.format(prompt, "${hrs}小时${mins}分钟")
        val span = SpannableString(countdown)
        val purple = ContextCompat.getColor(activity, R.color.chat_purple)
        // Colouring runs from index 6 to the end of the formatted text, so the text must be at
        // least six characters long for setSpan to accept the range.
        span.setSpan(
            ForegroundColorSpan(purple),
            6,
            span.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        activity.binding.commentText.text = span
    }

    override fun onFinish() {
        ImChatActivity.hideServiceViews(activity)
        activity.checkOrderStatus()
    }
}
