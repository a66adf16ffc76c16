/*
 * Shows the phone field's clear image only while the input is non-empty, checked after each edit.
 * The other TextWatcher callbacks do nothing.
 */
package com.alroza.milsay.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class PhoneInputWatcher(
    private val activity: ExchangeByPhoneActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable) {
        activity.binding.removeImage.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
        activity.binding.removeImage.visibility =
            if (s.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
