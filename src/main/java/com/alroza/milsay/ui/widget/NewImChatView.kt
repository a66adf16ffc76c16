/*
 * Shows a chat title plus either a ready message or a countdown, based on how far ends_at, in
 * seconds, lies past the current time. When time remains, bindData sizes the countdown view and
 * sends message 1 to a ChatHandler built with this view. It leaves readyView, countdownView and
 * remainingSeconds in public fields for that handler. Tapping the card goes to
 * LiveChannelToolAction with code 6 and the uri.
 */
package com.alroza.milsay.ui.widget

import app.adapter.LiveChannelToolAction
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import handler.ChatHandler
import app.helper.AppsFlyerHelper
import java.math.BigDecimal

class NewImChatView(activity: BaseAppcompatActivity) : LinearLayout(activity) {
    private val rootView: View? = View.inflate(activity, R.layout.im_chat_layout, this)

    var readyView: TextView? = null
    var countdownView: TextView? = null
    var remainingSeconds = 0
    /**
     * This is the `what` value of the message that starts the countdown handler.
     */
    val countdownMessage = 1

    fun bindData(title: String, ends_at: Int, uri: String) {
        var chat_title = rootView?.findViewById<TextView>(R.id.im_chat_title_text)
        readyView = rootView?.findViewById<TextView>(R.id.im_chat_state_desc)
        countdownView = rootView?.findViewById<TextView>(R.id.im_chat_state_time)

        chat_title?.text = title
        // Milliseconds are rounded up to whole seconds. For example, 12,345,678,500 ms gives
        // 12,345,679. With ends_at 12,345,700 that leaves 21 remaining seconds. The division by
        // 1000 always ends exactly, so it cannot throw.
        val current_seconds: Int =
            BigDecimal(System.currentTimeMillis()).divide(BigDecimal(1000))
                .setScale(0, BigDecimal.ROUND_UP).toInt()
        remainingSeconds = ends_at - current_seconds
        // A zero or negative remainder shows only the ready text and sends no message.
        if (remainingSeconds <= 0) {
            readyView!!.visibility = View.VISIBLE
            countdownView!!.visibility = View.GONE
        } else {
            readyView!!.visibility = View.GONE
            countdownView!!.visibility = View.VISIBLE
            countdownView!!.layoutParams.width = AppsFlyerHelper.dpToPx(87f)
            countdownView!!.layoutParams.height = AppsFlyerHelper.dpToPx(30f)
            mHandler.sendEmptyMessage(countdownMessage)
        }
        rootView?.setOnClickListener(
            LiveChannelToolAction(this, 6, uri)
        )
    }


    /**
     * Property initializers run in order during construction, so the handler exists before
     * bindData can be called. It runs on the main looper.
     */
    @SuppressLint("StringFormatMatches", "HandlerLeak")
    var mHandler: Handler = ChatHandler(this, activity, Looper.getMainLooper())

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
