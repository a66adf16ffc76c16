/*
 * Shows a service card: bindData loads the attachment's icon with Glide and copies its title and
 * text into the inflated layout. Tapping the whole card goes to ClickDispatcher2 with the
 * attachment, code 11 and this view.
 */
package com.alroza.milsay.ui.widget

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.attachment.MyCustomAttachment
import com.alroza.milsay.ui.activity.ClickDispatcher2
import com.bumptech.glide.Glide
import com.luck.picture.lib.utils.ActivityCompatHelper

class NewImChatServiceView(activity: BaseAppcompatActivity) : LinearLayout(activity) {
    private val rootView: View = View.inflate(activity, R.layout.im_chat_service_layout, this)

    fun bindData(attachment: MyCustomAttachment) {
        val iv_icon = findViewById<ImageView>(R.id.im_chat_serve_icon)
        val tv_title = findViewById<TextView>(R.id.im_chat_serve_title)
        val tv_text = findViewById<TextView>(R.id.im_chat_serve_text)
        val context = this.context
        // The icon load is skipped when ActivityCompatHelper rejects the context. The title, text
        // and click handler are still set, so the card shows without its icon.
        if (ActivityCompatHelper.assertValidRequest(context)) {
            Glide.with(context).load(attachment.icon).into(iv_icon)
        }
        tv_title.text = attachment.title
        tv_text.text = attachment.text
        // setOnClickListener replaces any earlier listener, so rebinding leaves only the newest
        // attachment attached to taps.
        setOnClickListener(ClickDispatcher2(attachment, 11, this))
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }
}
