/*
 * The text is fixed when the listener is built, so every click restores the same text. Each click
 * also swaps the shown layout for the edit layout.
 */
package app.helper

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

/** Opens the input box filled with the given text, ready to be edited and sent. */
class ReplyInputClickListener(
    private val showLayout: RelativeLayout,
    private val editLayout: RelativeLayout,
    private val clearView: TextView,
    private val editText: EditText,
    private val text: String,
    private val countView: TextView,
    private val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        showLayout.visibility = View.GONE
        editLayout.visibility = View.VISIBLE
        clearView.visibility = View.VISIBLE
        editText.setText(text)
        // The cursor goes after the last character, so typing continues the text; for "hi" it
        // lands at 2.
        editText.setSelection(text.length)
        countView.text = text.length.toString()
        // Focus is requested before the keyboard is asked for, because showSoftInput acts on the
        // focused view.
        editText.requestFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(editText, 1)
    }
}
