/*
 * Passes every finished nickname edit to PerfectUserInfoActivity.updateConfirmState.
 */
package com.alroza.milsay.ui.activity

import android.text.Editable
import android.text.TextWatcher

/** Nickname field of PerfectUserInfoActivity: the confirm button follows what is typed. */
class PerfectUserInfoTextWatcher(
    private val activity: PerfectUserInfoActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Recomputed after each change, so pasting or deleting text updates the button the same
        // way typing does.
        activity.updateConfirmState()
    }
}
