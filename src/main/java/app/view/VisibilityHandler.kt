/*
 * A keyboard-visibility listener that reaches into the activity's binding and swaps the two
 * layouts when the keyboard closes.
 */
package app.view

import android.view.View
import app.helper.ScreenMetrics
import com.alroza.milsay.ui.activity.liveGift.View.LiveGiftBottomActivity

/** The gift sheet's keyboard callback: when the keyboard hides, the count input gives way to the gift grid again. */
class VisibilityHandler(val activity: LiveGiftBottomActivity) : ScreenMetrics.VisibilityCallback {
    override fun onHide() {
        activity.binding.emptyLayout.visibility = View.GONE
        activity.binding.contentLayout.visibility = View.VISIBLE
    }

    /**
     * When the keyboard shows, this callback changes no view.
     */
    override fun onShow() {}
}
