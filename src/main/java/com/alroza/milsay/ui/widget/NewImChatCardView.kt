/*
 * Inflates new_im_view_chat_card into itself as its content; it has no binding or click logic.
 */
package com.alroza.milsay.ui.widget

import android.view.View
import android.widget.LinearLayout
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity

class NewImChatCardView(activity: BaseAppcompatActivity?) :
    LinearLayout(activity) {

    private val rootView: View? = View.inflate(activity, R.layout.new_im_view_chat_card, this)

    companion object {
        const val ZERO = 0
    }

}
