/*
 * Forwards a click to the adapter's listener, if any, with the stored position, direction flag and
 * whether the message status value is 3.
 */
package app.adapter

import android.view.View
import com.netease.nimlib.sdk.msg.model.IMMessage

class MessageActionClickListener(
    private val adapter: ChatMessageAdapter,
    private val position: Int,
    private val isIncoming: Boolean,
    private val message: IMMessage
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.listener?.onItemEvent(
            position, isIncoming,
            message.status.value == 3
        )
    }
}
