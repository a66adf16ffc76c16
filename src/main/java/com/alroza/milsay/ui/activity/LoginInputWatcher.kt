package com.alroza.milsay.ui.activity

import android.text.Editable
import android.text.TextWatcher

/** Code field of LoginActivity: the login button follows what is typed. */
class LoginInputWatcher(
    private val activity: LoginActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        activity.updateButtonStates()
    }
}
