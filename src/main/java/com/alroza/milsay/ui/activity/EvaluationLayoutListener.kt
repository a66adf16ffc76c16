/*
 * Keeps the evaluation text field above the soft keyboard by scrolling the NestedScrollView on
 * each global layout pass. It infers the keyboard from the gap between the decor view's height and
 * the bottom of the visible frame. It stores the needed offset in the activity's layoutHeight.
 * Once the field is fully visible it unregisters itself from the activity's layoutObserver and
 * stops reacting.
 */
package com.alroza.milsay.ui.activity

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.helper.AppsFlyerHelper

class EvaluationLayoutListener(
    private val activity: MasterServiceEvaluationActivity,
    private val editText: TextView,
    private val scrollView: NestedScrollView
): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val currentActivity = activity
        val windowRect = Rect()

        currentActivity.window.decorView.getWindowVisibleDisplayFrame(windowRect)

        val screenHeight = currentActivity.window.decorView.height
        val keyboardHeight = screenHeight - windowRect.bottom
        // A gap of 126 pixels or less is treated as no keyboard, so the view returns to the top.
        if (keyboardHeight > 126) {
            val locationArray = IntArray(2)
            val targetView = editText
            targetView.getLocationInWindow(locationArray)
            val elementBottom = locationArray[1] + targetView.height
            val focusedViewBottom = windowRect.bottom
            val scrollTargetView = scrollView
            if (focusedViewBottom > elementBottom) {
                if (currentActivity.layoutListener != null) {
                    if (currentActivity.layoutObserver!!.isAlive) {
                        currentActivity.layoutObserver!!.removeOnGlobalLayoutListener(this)
                    }
                }
                currentActivity.layoutListener = null
            } else {
                // The offset is the overlap plus 20 dp. For example, field bottom 1300, visible
                // bottom 1200 and 20 dp = 60 px give scrollTo(0, 160), which is an absolute
                // position.
                currentActivity.layoutHeight =
                    (elementBottom - focusedViewBottom + AppsFlyerHelper.dpToPx(
                        20F
                    ))
                scrollTargetView.scrollTo(0, currentActivity.layoutHeight)
            }
        } else {
            scrollView.scrollTo(0, 0)
        }
    }
}
