/*
 * Finishes the given activity on any event, whatever its payload, including null.
 */
package giftview

import android.app.Activity
import app.bus.EventObserver

/** Closes the gift sheet when the live room posts live_gift_close_live. */
class CloseEventObserver(val activity: Activity) : EventObserver {
    override fun onEvent(o: Any?) {
        activity.finish()
    }
}
