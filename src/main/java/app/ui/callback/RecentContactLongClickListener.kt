/*
 * On an item action for a recent contact, shows a two-option dialog whose choice is handled by
 * RecentContactMenuListener together with the item's position and contact.
 */
package app.ui.callback

import androidx.appcompat.app.AlertDialog
import com.alroza.milsay.R
import com.alroza.milsay.ui.fragment.PrivateChatFragment
import com.netease.nimlib.sdk.msg.model.RecentContact
import app.adapter.RecentContactAdapter as MessageAdapter

class RecentContactLongClickListener(private val fragment: PrivateChatFragment)
    : MessageAdapter.RecentContactActionListener {

    override fun onItemClick(data: RecentContact, position: Int) {
        // The option order must match the which indices in RecentContactMenuListener. A nonzero
        // tag picks the cancel_top label; a zero tag picks hot.
        val options = arrayOf(
            fragment.getString(R.string.delete),
            fragment.getString(if (data.tag != 0L) R.string.cancel_top else R.string.hot)
        )
        // If the fragment has no activity, the chain stops and no dialog is shown.
        fragment.activity?.let { AlertDialog.Builder(it) }
            ?.setItems(
                options,
                RecentContactMenuListener(
                    position,
                    fragment,
                    data
                )
            )?.show()
    }
}
