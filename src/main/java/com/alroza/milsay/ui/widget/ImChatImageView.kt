/*
 * Inflates a single-image bubble, loads the picture with Glide and hands the tap, with the link
 * and the sender id, to ActionClickListener.
 */
package com.alroza.milsay.ui.widget

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.adapter.ActionClickListener
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.bumptech.glide.Glide

/**
 * An image bubble of a chat; a tap opens its link, or the sender's homepage when it has none
 * (ActionClickListener).
 */
class ImChatImageView(activity: BaseAppcompatActivity) : LinearLayout(activity) {
    private val rootView: View = View.inflate(activity, R.layout.im_chat_single_image, this)

    fun bindData(src: String?, uid: Int, uri: String?) {
        val imageView = rootView.findViewById<ImageView>(R.id.im_chat_image)!!
        // Requires the view's context to be a BaseAppcompatActivity; any other context makes this
        // cast throw.
        val activity = context as BaseAppcompatActivity
        if (!activity.isDestroyed) Glide.with(activity).load(src).into(imageView)
        // A missing link is passed on as an empty string, never as null.
        imageView.setOnClickListener(ActionClickListener(uri ?: "", uid, this))
    }
}
