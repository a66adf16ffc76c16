/*
 * One listener class serves two buttons, chosen by kind. Every kind other than 0 takes the send
 * path, which passes the activity's own giftCount to updateGiftCount.
 */
package giftview

import android.view.View
import com.alroza.milsay.ui.activity.liveGift.View.LiveGiftBottomActivity

/** Kind 0 opens the count picker under the tapped view; kind 1 sends the selected gift with the current count. */
class LiveGiftClickListener(val activity: LiveGiftBottomActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            activity.showGiftPopup(v)
        } else {
            activity.updateGiftCount(activity.giftCount)
        }
    }
}
