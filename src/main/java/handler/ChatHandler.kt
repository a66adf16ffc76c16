/*
 * A Handler that runs a one-second countdown loop on the given looper. Each countdownMessage reads
 * remainingSeconds from the view, shows it, decrements it and posts the next message a second
 * later. The count lives on the view, so whoever starts the loop sets remainingSeconds first.
 */
package handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.ui.widget.NewImChatView
import java.util.Locale

/**
 * Counts the chat entry card of [view] down once a second, showing the time left as HH:mm:ss, and
 * switches it to its ready text when the time is up. Stops once the activity is finishing.
 */
class ChatHandler(
    private val view: NewImChatView,
    private val activity: BaseAppcompatActivity,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        // Other message codes are ignored. Once the activity is finishing, nothing is reposted,
        // which ends the loop.
        if (msg.what != view.countdownMessage || activity.isFinishing) return
        val seconds = view.remainingSeconds
        // At zero or below, the ready view replaces the countdown and the loop ends without
        // reposting.
        if (seconds <= 0) {
            view.readyView?.visibility = View.VISIBLE
            view.countdownView?.visibility = View.GONE
            return
        }
        // Example: 3725 s gives 3725 / 3600 = 1, 3725 % 3600 / 60 = 2 and 3725 % 60 = 5, which
        // shows as 01:02:05.
        view.countdownView?.text = String.format(
            Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60
        )
        view.remainingSeconds = seconds - 1
        sendEmptyMessageDelayed(view.countdownMessage, 1000L)
    }
}
