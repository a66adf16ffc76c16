/*
 * Inflates the same im_chat_text layout as NewImChatTextView into this LinearLayout. It does not
 * keep a position.
 */
package com.alroza.milsay.ui.widget

import android.view.View
import android.widget.LinearLayout
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity

//IM聊天冒泡
class NewImChatTipView(activity: BaseAppcompatActivity) : LinearLayout(activity) {
    private val rootView: View = View.inflate(activity, R.layout.im_chat_text, this)


}
