/*
 * Keeps anchorView above the soft keyboard in WalletActivity by scrolling scrollView on each
 * global layout pass. It takes the height of the decor view lying below the visible display frame;
 * above 126 px it scrolls by the overlap plus 20 dp, or unregisters itself once the anchor is
 * already clear, and otherwise scrolls back to the top.
 */
package com.alroza.milsay.ui.activity

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.helper.AppsFlyerHelper

class WalletKeyboardLayoutListener(
    private val walletActivity: WalletActivity,
    private val anchorView: TextView,
    private val scrollView: NestedScrollView
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val visibleFrame = Rect()
        walletActivity.window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
        val decorView = walletActivity.window.decorView
        val statusBarHeight = decorView.height - visibleFrame.bottom

        val threshold = 126

        if (statusBarHeight > threshold) {
            val anchorLocation = IntArray(2)
            anchorView.getLocationInWindow(anchorLocation)
            val anchorBottom = anchorLocation[1] + anchorView.height

            if (visibleFrame.bottom > anchorBottom) {
                // 键盘未遮挡目标视图，不需要滚动，移除监听
                if (walletActivity.layoutListener != null) {
                    // layoutObserver must be set whenever layoutListener is, and the listener is
                    // only removed from an observer that is still alive.
                    val observer = walletActivity.layoutObserver!!
                    if (observer.isAlive) {
                        observer.removeOnGlobalLayoutListener(this)
                    }
                }
                walletActivity.layoutListener = null
            } else {
                // 键盘遮挡了目标视图，需要滚动
                walletActivity.missingViewId = (anchorBottom - visibleFrame.bottom) + AppsFlyerHelper.dpToPx(20.0f)
                scrollView.scrollTo(0, walletActivity.missingViewId)
            }
        } else {
            // 键盘已关闭，重置滚动
            scrollView.scrollTo(0, 0)
        }
    }
}
