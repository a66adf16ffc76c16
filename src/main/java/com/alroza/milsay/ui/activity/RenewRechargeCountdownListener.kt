/*
 * Counts down on the renewal recharge screen. Each tick writes the remaining seconds into the
 * countdown text with part of it coloured, and the timer's end sets RESULT_OK and goes back. Both
 * steps are skipped once the screen is finishing.
 */
package com.alroza.milsay.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.alroza.milsay.R
import timer.CountdownTimer
import androidx.core.content.ContextCompat

class RenewRechargeCountdownListener(
    private val dialog: RenewRechargeDialog
) : CountdownTimer.CountdownListener {

    @SuppressLint("StringFormatMatches", "StringFormatInvalid")
    override fun onTick(time: Long) {
        if (dialog.isFinishing) return
        val prompt = dialog.getString(R.string.refresh_seconds_prompt2)
        val countdown = String.format(prompt, (time / 1000))
        val span = SpannableString(countdown)
        // The span's end depends on how many digits the seconds have: one digit gives 8, two give
        // 9, and three or more give 10. For 45 s, the colour covers indices 6 through 8.
        dialog.elapsedSeconds = if ((time / 1000).toString().length > 2) {
            10
        } else (if ((time / 1000).toString().length > 1) 9 else 8)
        val purple = ContextCompat.getColor(dialog, R.color.renew_purple)
        span.setSpan(ForegroundColorSpan(purple), 6, dialog.elapsedSeconds, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        dialog.binding.countdownText.text = span
    }

    override fun onFinish() {
        if (dialog.isFinishing) return
        dialog.setResult(Activity.RESULT_OK)
        dialog.handleBack()
    }
}
