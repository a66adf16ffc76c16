/*
 * Builds a chat card with a title, a description, an optional action button and a list of option
 * rows, all filled from one CustomTextInfo by bindData. The layout is inflated into this view when
 * it is created. bindData takes its views from that layout, so it can run again on the same
 * instance. Taps go to ClickDispatcher2 for the button and to MultiActionClickListener for option
 * rows, each with this view, code 10 and the tapped item.
 */
package com.alroza.milsay.ui.widget

import app.adapter.MultiActionClickListener
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.attachment.CustomTextInfo
import com.alroza.milsay.ui.activity.ClickDispatcher2
import app.helper.AppContext

class NewImChatHrefView(activity: BaseAppcompatActivity) : LinearLayout(activity) {
    private val rootView: View? = View.inflate(activity, R.layout.im_chat_href, this)
    /**
     * sub_title_skip must be non-null or the `!!` throws before the button and option rows are
     * bound. The title is already set by then.
     */
    fun bindData(customTextInfo: CustomTextInfo) {
        var ll_view_pager = rootView?.findViewById<LinearLayout>(R.id.im_href_tip_layout)
        var tv_title = rootView?.findViewById<TextView>(R.id.im_href_tip_title)
        var im_href_layout = rootView?.findViewById<LinearLayout>(R.id.im_href_layout)
        var descrition = rootView?.findViewById<TextView>(R.id.im_href_descrition)
        var button = rootView?.findViewById<TextView>(R.id.im_href_skip)
        ll_view_pager?.background = AppContext.loadDrawable(R.drawable.base_bg_tip_bottom)
        tv_title?.text = customTextInfo.title
        val subTitleSkip = customTextInfo.sub_title_skip!!
        descrition?.text = subTitleSkip.content
        if (!subTitleSkip.button.isNullOrEmpty()) {
            // Only the first button is used. An empty list is skipped.
            val buttonBean = subTitleSkip.button!!.get(0)
            button?.text = buttonBean.name
            button?.setOnClickListener(
                ClickDispatcher2(
                    this,
                    10,
                    buttonBean
                )
            )
        }
        // Clearing the container first keeps a second bindData call from adding a second copy of
        // every option row.
        im_href_layout?.removeAllViews()
        if (customTextInfo.options != null) {
            for (map in customTextInfo.options!!) {
                // Each option gets a fresh row from im_chat_href_item, inflated without a parent
                // and then added to im_href_layout.
                var view = inflate(context, R.layout.im_chat_href_item, null)
                var content = view.findViewById<TextView>(R.id.im_chat_part_content)
                var arrow = view.findViewById<ImageView>(R.id.im_chat_part_arrow)
                var line = view.findViewById<View>(R.id.im_chat_part_line)
                content.text = map.title
                if (map.id == 0) {
                    //id 为 0 时隐藏箭头和分隔线
                    arrow.visibility = View.GONE
                    line.visibility = View.GONE
                }
                // A row with id 0 is still added and shows its title. It only loses its arrow,
                // divider and tap handling, so it acts as a plain label.
                im_href_layout?.addView(view)
                // 如果id =0 不给点击事件
                if (map.id != 0) {
                    content.setOnClickListener(
                        MultiActionClickListener(
                            this,
                            10,
                            map
                        )
                    )
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
