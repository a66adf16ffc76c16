/*
 * Passes every finished edit to LoginActivity.updateButtonStates.
 */
package com.alroza.milsay.ui.activity

import android.text.Editable
import android.text.TextWatcher

/** Phone and code fields of LoginActivity: the code and login buttons follow what is typed. */
class LoginTextWatcher(
    private val activity: LoginActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Only the final text matters, so the state is recomputed here and the two earlier hooks
        // stay empty.
        activity.updateButtonStates()
    }
}
