/*
 * Posts the dismiss event on the LiveBusHelper bus when the timer fires.
 */
package com.alroza.milsay.ui.activity

import app.helper.LiveBusHelper
import java.util.TimerTask

/** Three seconds into the call screen the status hint goes: "dismiss_notice" reaches VoiceActivity. */
class NoticeTask(private val activity: VoiceActivity) : TimerTask() {
    override fun run() {
        // Runs on the Timer's own thread and touches no views; nothing is posted once
        // VoiceActivity is finishing.
        if (!activity.isFinishing) {
            LiveBusHelper.postString("dismiss_notice", "dismiss_notice_dismiss")
        }
    }
}
