/*
 * Drives message search from the search field: empty text resets the results and hides the
 * keyboard, and other text starts a search in the current session with the trimmed keyword.
 */
package com.alroza.milsay.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.helper.ImRepository
import app.helper.KeyboardHelper

class SearchTextWatcher(private val activity: SearchMsgActivity) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null || s.isEmpty()) {
            with(activity.binding) {
                clearButton.visibility = View.GONE
                tvEmpty.visibility = View.GONE
                searchInput.clearFocus()
                // Assigning an empty list and notifying makes the adapter show no results; this is
                // skipped when no adapter exists yet.
                activity.adapter?.let {
                    it.messages = mutableListOf()
                    it.notifyDataSetChanged()
                }
            }
            KeyboardHelper.SingletonHolder.instance.hideKeyboard(
                activity, activity.binding.searchInput
            )
        } else {
            activity.binding.clearButton.visibility = View.VISIBLE
            // Text of only spaces passes the emptiness check above and is searched as an empty
            // keyword.
            val newoptions = s.toString().trim()
            // With no session id nothing is searched, but the clear button still shows.
            activity.sessionId?.let { sessionId ->
                ImRepository.instance.searchMessage(
                    sessionId, newoptions,
                    SearchSuccessCallback(activity, newoptions), SearchErrorHandler(activity)
                )
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
