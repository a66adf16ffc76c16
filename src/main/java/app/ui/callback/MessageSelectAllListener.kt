/*
 * Recomputes the bulk-clear controls after each selection change: it counts the selected rows,
 * sets the select-all icon when every row is selected, and enables and colours the count button.
 */
package app.ui.callback

import androidx.core.content.ContextCompat
import com.alroza.milsay.R
import com.alroza.milsay.ui.fragment.PrivateChatFragment
import app.adapter.RecentContactAdapter as MessageAdapter

class MessageSelectAllListener(private val fragment: PrivateChatFragment) : MessageAdapter.MessageSelectionListener {
    override fun onSelectionChanged(
        messageData: java.util.ArrayList<*>,
        selectAllmaps: HashMap<*, *>
    ) {
        for (i in 0 until messageData.size) {
            // Rows are looked up by integer index, so a missing key or a value other than true
            // counts as unselected.
            if (selectAllmaps[i] == true) {
                fragment.pendingCount++
                fragment.hasPendingClear = true
            }
        }
        // When fewer rows are selected, the icon keeps its previous state. With an empty list, 0
        // equals 0, so the icon is set to false.
        if (fragment.pendingCount == messageData.size) {
            fragment.binding.emptyIcon.isSelected = fragment.hasPendingClear
        }
        fragment.binding.countText.isEnabled = fragment.hasPendingClear
        fragment.binding.countText.setBackgroundResource(
            if (fragment.hasPendingClear) R.drawable.shape_btn_soild_primary else R.drawable.shape_btn_soild_purpler
        )

        fragment.binding.countText.setTextColor(
            if (fragment.hasPendingClear) ContextCompat.getColor(
                fragment.requireContext(),
                R.color.text_0
            ) else ContextCompat.getColor(fragment.requireContext(), R.color.text_8)
        )
        // Both fragment fields serve as scratch counters and are reset so that the next call
        // starts from zero.
        fragment.hasPendingClear = false
        fragment.pendingCount = 0
    }
}
