/*
 * A listener whose only job is to carry the activity reference as a public JVM field. Its callback
 * ignores the position, text and dialog it receives.
 */
package callback

import android.app.Dialog
import app.adapter.CardAdapter

/**
 * Marks the screen that a CardAdapter's taps belong to: ClickDispatchListener kind 15 reads
 * activity from it and handles the tap there, so onItemClick itself has nothing to do.
 */
class CardItemClickListener(@JvmField val activity: Any) : CardAdapter.OnItemClickListener {
    override fun onItemClick(position: Int, text: String?, dialog: Dialog?) = Unit
}
