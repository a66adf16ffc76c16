/*
 * Submits through the listener's onItemClick, passing mode as its position argument, the trimmed
 * text and the dialog. The dialog is never dismissed here.
 */
package app.helper

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.adapter.CardAdapter

/** Sends the typed comment: an empty one is refused, otherwise the listener submits it. */
class InputSubmitClickListener(
    private val editText: EditText,
    private val activity: Activity,
    private val mode: Int,
    private val dialog: Dialog,
    private val listener: CardAdapter.OnItemClickListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Trimming first means input of only spaces counts as empty and is refused, and submitted
        // text has no outer spaces.
        val text = editText.text.toString().trim()
        if (text.isEmpty()) {
            Toast.makeText(activity, "请输入内容", Toast.LENGTH_SHORT).show()
            return
        }
        UrlUtils.hideKeyboard(activity, editText)
        listener.onItemClick(mode, text, dialog)
    }
}
