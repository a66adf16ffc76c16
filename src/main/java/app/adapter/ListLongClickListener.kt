/*
 * One long-click handler serves two kinds of list row. On a recent-contact row it forwards the
 * contact to the message adapter's item-click listener. On a system-message row it asks the
 * system-message adapter's listener to delete by position and message id. The private constructor
 * stores a type tag, and each public constructor fixes that tag and decides which of target and
 * data holds the adapter, so onLongClick casts them back to match.
 */
package app.adapter

import android.view.View
import com.alroza.milsay.bean.SysMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import app.adapter.RecentContactAdapter as MessageAdapter

class ListLongClickListener private constructor(val type: Int, val position: Int, val target: Any?, val data: Any?) : View.OnLongClickListener {
    constructor(contact: RecentContact?, adapter: MessageAdapter, position: Int) : this(0, position, contact, adapter)
    constructor(adapter: SystemMessageAdapter, position: Int, sysMessage: SysMessage) : this(1, position, adapter, sysMessage)

    override fun onLongClick(view: View): Boolean {
        when (type) {
            0 -> {
                // For type 0, target is the contact and data is the adapter; type 1 swaps these
                // roles.
                val recentContact = target as RecentContact?
                val messageAdapter = data as MessageAdapter
                if (recentContact != null) {
                    val listener = messageAdapter.itemClickListener
                    if (listener != null) {
                        listener.onItemClick(recentContact, position)
                    }
                }
            }
            else -> {
                val systemMessageAdapter = target as SystemMessageAdapter
                val sysMessage = data as SysMessage
                val listener = systemMessageAdapter.listener
                if (listener != null) {
                    listener.onDelete(position, sysMessage.id)
                }
            }
        }
        // Returning true consumes the long press in every case, even when no listener is set, so
        // no normal click follows it.
        return true
    }
}
