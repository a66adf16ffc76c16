/*
 * The constructor used fixes which branch runs. The activity-and-dialog form sets dialog; the
 * text-and-count form sets countView and leaves dialog null.
 */
package app.helper

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView

/**
 * Two buttons of the comment dialog: with a dialog it closes it (keyboard first); with a count
 * view it empties the input and resets the count.
 */
class ConfirmationClickListener private constructor(
    private val activity: Activity?,
    private val editText: EditText,
    private val dialog: Dialog?,
    private val countView: TextView?
) : View.OnClickListener {

    constructor(activity: Activity, editText: EditText, dialog: Dialog) : this(activity, editText, dialog, null)

    constructor(editText: EditText, text: String, countView: TextView) : this(null, editText, null, countView)

    override fun onClick(v: View?) {
        if (dialog != null) {
            // The keyboard is hidden before dismissing, while the input is still on screen.
            activity?.let { UrlUtils.hideKeyboard(it, editText) }
            dialog.dismiss()
        } else {
            editText.setText("")
            // The count is reset to the literal "0", matching the emptied input.
            countView?.text = "0"
        }
    }
}
