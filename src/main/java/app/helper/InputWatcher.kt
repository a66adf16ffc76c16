/*
 * Recomputes both views from the text's length after each edit. The two earlier callbacks do
 * nothing, so only the finished text counts.
 */
package app.helper

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/** Keeps the reply button and the character count in step with the comment input. */
class InputWatcher(private val replyView: TextView, private val countView: TextView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as length 0, so the button is disabled and the count reads "0".
        val length = s?.length ?: 0
        replyView.isEnabled = length > 0
        countView.text = length.toString()
    }
}
