/*
 * Handles a tap on a recent-contact row in one of two modes. In select mode it flips the row's
 * selected flag, records it by position in the adapter's selectionStates and reports the current
 * selection. Otherwise it opens ImChatActivity for that contact, passing its id, the contact and
 * the adapter's referrer. Rows whose contact or contactId is null ignore taps.
 */
package app.adapter

import android.content.Intent
import android.view.View
import com.alroza.milsay.ui.activity.ImChatActivity
import com.netease.nimlib.sdk.msg.model.RecentContact

class ContactClickListener(
    val contact: RecentContact?,
    val adapter: RecentContactAdapter,
    val holder: RecentContactAdapter.RecentViewHolder,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (contact?.contactId != null) {

            if (adapter.isSelectMode) {
                // 多选模式下，切换选中状态
                holder.itemView.isSelected = !holder.itemView.isSelected

                adapter.selectionStates.put(position, holder.itemView.isSelected)

                // The value is read back from the map so the checkbox mirrors what was stored. For
                // example, a tap on unselected position 3 stores true and selects its checkbox.
                val isSelected = adapter.selectionStates[position]
                if (isSelected != null) {
                    holder.checkBox.isSelected = isSelected
                }

                // 通知当前选中的数据
                val selectedItems = adapter.selectedItems
                // The selection listener is told only when adapter.selectedItems is non-null.
                if (selectedItems != null) {
                    adapter.selectionListener?.onSelectionChanged(selectedItems, adapter.selectionStates)
                }
            } else {
                // 单击跳转的
                val RecentContact = contact

                val context = v.context
                val referrer = adapter.referrer
                val intent = Intent(context, ImChatActivity::class.java)
                intent.putExtra("SessionId", contact.contactId)
                intent.putExtra("RecentContact", RecentContact)
                intent.putExtra("r", referrer)
                // Needed because the view's context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

}
