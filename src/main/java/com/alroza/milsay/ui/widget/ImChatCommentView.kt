/*
 * Binds a CustomContentInfo to an inflated comment card and wires two click paths. The voice key
 * goes through LiveChannelMenuAction, whose result reaches Listener as a status and an
 * AudioEntity, and Listener hands the audio's resource_url to the shared AudioPlayer. A tap on the
 * card itself opens info.uri through UrlUtils.
 */
package com.alroza.milsay.ui.widget

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.adapter.LiveChannelMenuAction
import app.helper.AudioPlayer
import app.helper.UrlUtils
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.CustomContentInfo
import com.alroza.milsay.bean.date.AudioEntity
import com.bumptech.glide.Glide

/**
 * A shared comment in a chat: its circle, icon, title and text. The voice button fetches the
 * comment's audio (LiveChannelMenuAction kind 6) and Listener plays it; a tap elsewhere opens the
 * comment.
 */
class ImChatCommentView(activity: BaseAppcompatActivity) : LinearLayout(activity) {
    private val rootView: View = View.inflate(activity, R.layout.im_chat_comment, this)

    /**
     * This is null when the context is not a BaseAppcompatActivity, and the code below then skips
     * the icon load and the link.
     */
    val activity: BaseAppcompatActivity?
        get() = context as? BaseAppcompatActivity

    fun bindData(info: CustomContentInfo?) {
        if (info == null) return
        rootView.findViewById<TextView>(R.id.im_chat_comment_circle)!!.text = info.circle
        rootView.findViewById<TextView>(R.id.im_chat_comment_title)!!.text = info.title
        rootView.findViewById<TextView>(R.id.im_chat_comment_content)!!.text = info.content
        val icon = rootView.findViewById<ImageView>(R.id.im_chat_comment_icon)!!
        // Glide is not started for a destroyed activity, so the icon keeps whatever it last
        // showed.
        activity?.let { if (!it.isDestroyed) Glide.with(it).load(info.icon).into(icon) }
        rootView.findViewById<View>(R.id.im_chat_comment_voice)!!
            .setOnClickListener(LiveChannelMenuAction(this, 6, info))
        rootView.setOnClickListener {
            val uri = info.uri
            val activity = activity
            // A null or empty uri makes the tap do nothing.
            if (!uri.isNullOrEmpty() && activity != null) UrlUtils.handleUri(activity, uri)
        }
    }

    /** Plays the comment's audio once it has been fetched (status 0). */
    class Listener(private val itemView: ImChatCommentView, private val info: CustomContentInfo) :
        (Int, AudioEntity?) -> Unit {
        override fun invoke(status: Int, entity: AudioEntity?) {
            // Any status other than 0 drops the result without playing anything or telling the
            // user.
            if (status != 0) return
            val url = entity?.date?.resource_url
            // The url is null when the entity or its date is missing, and it is passed on as it
            // is.
            AudioPlayer.INSTANCE.play(itemView.context, url) {}
        }
    }
}
