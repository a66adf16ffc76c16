/*
 * Hides the title text and calls hideTitle once the channel is joined.
 */
package com.alroza.milsay.ui.activity

import android.view.View

/** Run by LiveChannelFragment once the room's channel is joined: the loading texts go. */
class LiveRoomCallback(private val activity: LiveRoomActivity) : Runnable {
    override fun run() {
        // A finishing activity is left untouched.
        if (activity.isFinishing) return
        activity.binding.titleText.visibility = View.GONE
        activity.hideTitle()
    }
}
