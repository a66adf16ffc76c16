/*
 * Turns any PopupWindow dismissal into onCancel on the wrapped listener.
 */
package app.helper

import android.widget.PopupWindow
import app.ui.callback.PrivateChatConfirmListener

class DismissCancelListener(private val listener: PrivateChatConfirmListener) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        listener.onCancel()
    }
}
