/*
 * Inflates the im_chat_image layout into this LinearLayout when it is created. It keeps the
 * resulting view and the position it was given in public fields.
 */
package com.alroza.milsay.ui.widget

import android.view.View
import android.widget.LinearLayout
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity

class NewImChatImageView(activity: BaseAppcompatActivity, var position: Int) :
    LinearLayout(activity) {
    var view: View = View.inflate(activity, R.layout.im_chat_image, this)


    companion object {
        const val DEFAULT_INDEX = 0
    }
}
