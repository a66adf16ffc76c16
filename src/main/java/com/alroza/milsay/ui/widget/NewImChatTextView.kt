/*
 * Inflates the im_chat_text layout into this LinearLayout and holds the given position in a public
 * field. It has no binding method of its own.
 */
package com.alroza.milsay.ui.widget

import android.view.View
import android.widget.LinearLayout
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity

class NewImChatTextView(activity: BaseAppcompatActivity, var position: Int) :
    LinearLayout(activity) {

    private val rootView: View = View.inflate(activity, R.layout.im_chat_text, this)

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
