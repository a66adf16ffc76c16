/*
 * Hides titleView, shows iconView and has Glide load imgUrl into it, doing nothing once the
 * activity is finishing so a closing screen's views stay as they are.
 */
package com.alroza.milsay.ui.activity

import android.view.View
import com.bumptech.glide.Glide

/** A page's setImageTitle: the toolbar shows the given image in place of the text title. */
class SetImageTitleAction(
    private val activity: WebBrowserActivity,
    private val imgUrl: String
) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        activity.titleView.visibility = View.GONE
        activity.iconView.visibility = View.VISIBLE
        Glide.with(activity).load(imgUrl).into(activity.iconView)
    }
}
