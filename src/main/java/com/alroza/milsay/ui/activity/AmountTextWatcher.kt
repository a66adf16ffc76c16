/*
 * Keeps the wallet tip text in step with the amount field. On each text change it shows either an
 * empty-state string or a second template filled with the typed value.
 */
package com.alroza.milsay.ui.activity

import android.text.Editable
import android.text.TextWatcher
import com.alroza.milsay.R

/**
 * 钱包输入框文本监听器，跟随输入内容刷新提示文案：
 *  - 输入为空：显示空态提示
 *  - 输入非空：把输入值格式化进提示文案
 */
class AmountTextWatcher(private val activity: WalletActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence leaves the tip unchanged; only an empty one switches back to the
        // empty-state text.
        if (s == null) return
        if (s.isEmpty()) {
            activity.binding.tipText.text = activity.resources.getString(R.string.wallet_dialog_etc)
        } else {
            // The typed text, e.g. "50", is the only format argument passed to the template
            // string.
            val text = String.format(activity.resources.getString(R.string.wallet_dialog_stc), s.toString())
            activity.binding.tipText.text = text
        }
    }

    override fun afterTextChanged(s: Editable?) = Unit
}
