package com.alroza.milsay.ui.activity

import androidx.recyclerview.widget.RecyclerView
import app.helper.KeyboardHelper

class ImChatScrollListener(
    private val activity: ImChatActivity
) : RecyclerView.OnScrollListener() {

    /**
     * Any scroll-state change, idle included, hides the keyboard from the input field.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        KeyboardHelper.getInstance()
            .hideKeyboard(activity, activity.binding.nameInput)
    }
}
