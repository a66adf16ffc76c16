/*
 * Each timer tick moves to the UI thread and calls checkBalance unless VoiceActivity is finishing.
 */
package com.alroza.milsay.ui.activity

import java.util.TimerTask

/** The no-response timer of VoiceActivity: the wallet is asked again on each tick. */
class TimeoutTask(private val activity: VoiceActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            if (!activity.isFinishing) activity.checkBalance()
        }
    }
}
