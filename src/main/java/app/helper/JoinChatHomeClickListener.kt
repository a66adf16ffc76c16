/*
 * Holds the activity, input and dialog it was built with. Any click, whatever view it came from,
 * runs the same two steps through UrlUtils and the dialog.
 */
package app.helper

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText

/** Closes the comment dialog, putting the keyboard away first. */
class JoinChatHomeClickListener(
    private val activity: Activity,
    private val editText: EditText,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        UrlUtils.hideKeyboard(activity, editText)
        dialog.dismiss()
    }
}
