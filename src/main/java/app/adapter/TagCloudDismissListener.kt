/*
 * When a die's popup is dismissed, sets the cloud's manualScroll back to true and clears its touch
 * flag through the adapter's tagCloudView.
 */
package app.adapter

import android.widget.PopupWindow

/** A die's popup closed: the cloud turns again and can be dragged. */
class TagCloudDismissListener(private val adapter: TagCloudAdapter) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        adapter.tagCloudView.manualScroll = true
        adapter.tagCloudView.setOnTouch(false)
    }
}
