/*
 * Runs at most one CountdownTimer per fragment, driven only by bus events and tied to the
 * fragment's view lifecycle. countText and clickLayout are nullable, so the timer still runs and
 * posts its updates if a subclass never sets them.
 */
package com.alroza.milsay.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.click.ClickDispatcher
import app.helper.LiveBusHelper
import app.helper.UrlUtils
import timer.CountdownTimer

/**
 * Base of the tab fragments that show the traceless-mode countdown (ChatFragment, CompanyFragment).
 * "start_count_down" (seconds, posted by the Mine tab) starts it: each second the remaining time
 * shows in countText and goes out as "update_count_down"; at zero "cancel_count_down" carries
 * "clear_success". "cancel_count_down" stops it. A tap on clickLayout opens the Mine tab.
 */
open class BaseCountDownFragment : BaseFragment() {

    var countText: TextView? = null
    var clickLayout: View? = null
    lateinit var iconView: ImageView

    private var countDownTimer: CountdownTimer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner drops both listeners when the view is destroyed, so no
        // event reaches a view that is gone.
        LiveBusHelper.observeIntEvent("start_count_down", viewLifecycleOwner) { seconds -> startCountDown(seconds) }
        LiveBusHelper.observeStringEvent("cancel_count_down", viewLifecycleOwner) { stopCountDown() }
    }

    private fun startCountDown(seconds: Int) {
        // A second start replaces the running timer instead of running two at once.
        countDownTimer?.cancel()
        clickLayout?.setOnClickListener(ClickDispatcher(0, requireActivity()))
        clickLayout?.visibility = View.VISIBLE
        // seconds * 1000L multiplies in Long, so for example 90 becomes 90000 ms, and large values
        // do not overflow Int.
        countDownTimer = CountdownTimer(seconds * 1000L, object : CountdownTimer.CountdownListener {
            override fun onTick(time: Long) {
                // Integer division truncates, so 89999 ms left shows and posts 89.
                val remaining = (time / 1000).toInt()
                countText?.text = UrlUtils.formatDuration(remaining)
                LiveBusHelper.postInt(remaining, "update_count_down")
            }

            override fun onFinish() {
                // This fragment also observes cancel_count_down, so finishing runs stopCountDown
                // here as well.
                LiveBusHelper.postString("cancel_count_down", "clear_success")
            }
        }).also { it.start() }
    }

    private fun stopCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
        clickLayout?.visibility = View.GONE
    }

    override fun onDestroyView() {
        // Without this, the timer would keep writing to countText after the view is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }
}
