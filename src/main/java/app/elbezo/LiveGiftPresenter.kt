/*
 * Holds the activity, which may be null, the gift view, and one LiveGiftModel created together
 * with the presenter.
 */
package app.elbezo

import android.app.Activity
import com.alroza.milsay.ui.activity.liveGift.Model.LiveGiftModel
import giftview.LiveGiftView

/** Loads the gift list through the model and hands the results to the gift sheet. */
class LiveGiftPresenter(val activity: Activity?, val view: LiveGiftView) {
    val model = LiveGiftModel()
}
