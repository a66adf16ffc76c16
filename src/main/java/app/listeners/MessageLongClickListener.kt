/*
 * Reads the position from whichever of the three bubble widgets it was built with, then reaches
 * the adapter through the bubble's context. Any missing link returns false.
 */
package app.listeners

import android.view.View
import com.alroza.milsay.ui.activity.ImChatActivity
import com.alroza.milsay.ui.widget.NewImChatImageView
import com.alroza.milsay.ui.widget.NewImChatTextView
import com.alroza.milsay.ui.widget.NewImChatVoiceView

/**
 * Long press on an own chat bubble (text, image or voice): the chat adapter's long-click handler is
 * told the bubble's position.
 */
class MessageLongClickListener(private val bubble: View) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val position = when (bubble) {
            is NewImChatTextView -> bubble.position
            is NewImChatImageView -> bubble.position
            is NewImChatVoiceView -> bubble.position
            else -> return false
        }
        // The context must be the ImChatActivity itself; a wrapped context also returns false.
        val activity = bubble.context as? ImChatActivity ?: return false
        val handler = activity.messageAdapter?.onItemLongClick ?: return false
        handler(position)
        // Returning true consumes the long press, so no click follows it.
        return true
    }
}
