/*
 * Inflates the astrolabe card into itself and binds a CustomAstroInfo to it. The title is set from
 * the info, and the tap goes to MultiActionClickListener along with the same info.
 */
package com.alroza.milsay.ui.widget

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.adapter.MultiActionClickListener
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.attachment.CustomAstroInfo

/**
 * A shared astrolabe in a chat; a tap opens its chart (MultiActionClickListener kind 9: one chart
 * in detail, two side by side).
 */
class ImChatAstroView(activity: BaseAppcompatActivity) : LinearLayout(activity) {
    private val rootView: View = View.inflate(activity, R.layout.im_chat_astro, this)

    fun bindData(info: CustomAstroInfo?) {
        // A null info leaves the views and any earlier click handler as they were.
        if (info == null) return
        rootView.findViewById<TextView>(R.id.im_chat_astro_title)!!.text = info.title
        rootView.setOnClickListener(MultiActionClickListener(this, 9, info))
    }
}
