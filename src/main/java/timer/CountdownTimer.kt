/*
 * Wraps Android's CountDownTimer with a fixed one-second interval and forwards both callbacks,
 * unchanged, to a listener, so callers implement a small interface instead of subclassing.
 */
package timer

import android.os.CountDownTimer

/**
 * Counts down from millis in one-second steps and reports each tick and the end to its listener.
 * start() on a running or finished timer starts again from the full duration.
 */
class CountdownTimer(millis: Long, private val listener: CountdownListener) : CountDownTimer(millis, 1000L) {

    interface CountdownListener {
        fun onTick(time: Long)
        fun onFinish()
    }

    override fun onTick(millisUntilFinished: Long) = listener.onTick(millisUntilFinished)

    override fun onFinish() = listener.onFinish()
}
