/*
 * Maps live-room chat messages to danmaku views by an integer type. The danmaku framework calls
 * createHolder to inflate a holder for a type and bindView to fill it from the BaseDanmaku
 * payload, which must be a LiveMsgEntity. Voice and text messages show the sender name and an
 * identity badge. System and notice messages show a welcome line with the name coloured through
 * HTML. Every other type goes to RichMessageHolder through LiveBarrageFragment.bindMessage. The
 * holder classes belong to fragment instances, so the adapter keeps the fragment for creating
 * holders, inflating views and loading drawables.
 */
package com.alroza.milsay.ui.fragment

import androidx.core.content.ContextCompat
import android.text.Html
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import com.alroza.milsay.R
import com.alroza.milsay.bean.LiveMsgEntity
import com.alroza.milsay.ui.fragment.LiveBarrageFragment.BaseMessageHolder
import com.alroza.milsay.ui.fragment.LiveBarrageFragment.NoticeMessageHolder
import com.alroza.milsay.ui.fragment.LiveBarrageFragment.RichMessageHolder
import com.alroza.milsay.ui.fragment.LiveBarrageFragment.SystemMessageHolder
import com.alroza.milsay.ui.fragment.LiveBarrageFragment.TextMessageHolder
import com.alroza.milsay.ui.fragment.LiveBarrageFragment.VoiceMessageHolder
import app.danmaku.DanmakuViewAdapter
import master.flame.danmaku.danmaku.model.BaseDanmaku

/**
 * 按消息类型创建并绑定弹幕的 ViewHolder
 */

class LiveBarrageAdapter(val fragment:LiveBarrageFragment) :
    DanmakuViewAdapter<BaseMessageHolder>() {


    /**
     * Binds by type: 1 voice, 2 text, 6 system, 9 notice, any other value rich. These types must
     * match the ones used in createHolder, or the holder casts below throw.
     */
    override fun bindView(type: Int, holder: BaseMessageHolder, baseDanmaku: BaseDanmaku, textPaint: TextPaint) {
        val baseHolder = holder
        val data = baseDanmaku.payload
        // With a null payload nothing is bound, and the holder's views stay unchanged.
        if (data != null) {
            // This cast is unchecked, so a payload of any other class throws ClassCastException
            // here.
            val entity = data as LiveMsgEntity
            when (type) {
                1 -> {
                    (baseHolder as VoiceMessageHolder?)?.apply {

                        // The name is written only when it is non-empty; an empty or null name
                        // leaves the holder's earlier text in place.
                        if (!TextUtils.isEmpty(entity.name)) {
                            contentText?.setText(entity.name);
                        }

                        // 身份：1 主播，2 语音，0 不显示标签
                        when (entity.identifier) {
                            // An identifier other than 0, 1 or 2 matches no branch, so the badge
                            // keeps its earlier visibility, background and label.
                            0 -> {

                                container!!.visibility = View.GONE
                            }
                            1 -> {
                                container!!.visibility = View.VISIBLE
                                // The drawable is null when the fragment has no activity, and
                                // setting it clears the badge background.
                                container!!.background =
                                    fragment.activity?.let { ContextCompat.getDrawable(it, R.drawable.shape_fff2a8_00000000_50dp) }
                                typeLabel!!.setText("主播")
                                avatar!!.setImageResource(R.drawable.icon_host)
                            }

                            2 -> {

                                container!!.visibility = View.VISIBLE
                                container!!.background =
                                    fragment.activity?.let { ContextCompat.getDrawable(it, R.drawable.shape_mine_shaft_50dp) }
                                typeLabel!!.setText("语音")
                                avatar!!.setImageResource(R.drawable.ic_net_pic)
                            }

                        }
                    }
                }

                // Uses the same badge logic as type 1, but writes the label to nameText instead of
                // typeLabel.
                2 -> {

                    (baseHolder as TextMessageHolder?)?.apply {

                        if (!TextUtils.isEmpty(entity.name)) {
                            contentText?.setText(entity.name);
                        }

                        when (entity.identifier) {

                            0 -> {

                                container!!.visibility = View.GONE
                            }

                            1 -> {

                                container!!.visibility = View.VISIBLE
                                container!!.background =
                                    fragment.activity?.let { ContextCompat.getDrawable(it, R.drawable.shape_fff2a8_00000000_50dp) }
                                nameText!!.setText("主播")
                                avatar!!.setImageResource(R.drawable.icon_host)
                            }

                            2 -> {

                                container!!.visibility = View.VISIBLE
                                container!!.background =
                                    fragment.activity?.let { ContextCompat.getDrawable(it, R.drawable.shape_mine_shaft_50dp) }
                                nameText!!.setText("语音")
                                avatar!!.setImageResource(R.drawable.ic_net_pic)
                            }

                        }
                    }
                }

                6 -> {

                    (baseHolder as SystemMessageHolder?)?.apply {
                        if (!TextUtils.isEmpty(entity.name)) {

                            // Html.fromHtml turns the font tag into a coloured span around the
                            // name, with fixed text before and after it.
                            label!!.setText(Html.fromHtml("欢迎 <font color='#FFF2A8'>" + entity.name + "</font> " + "上麦"))
                        }
                    }
                }

                9 -> {

                    (baseHolder as NoticeMessageHolder?)?.apply {

                        if (!TextUtils.isEmpty(entity.name)) {

                            // Built the same way as type 6, with a different closing text.
                            label!!.setText(Html.fromHtml("欢迎 <font color='#FFF2A8'>" + entity.name + "</font> " + "进入畅聊室"))
                        }
                    }
                }

                else -> {

                    (baseHolder as RichMessageHolder?)?.let {

                        // Rich messages are bound by LiveBarrageFragment.bindMessage, which
                        // receives the fragment along with the holder and entity.
                        LiveBarrageFragment.bindMessage(fragment,it, entity)

                    }
                    

                }
            }
        }



    }

    /**
     * Creates one holder class per type. This mapping must stay in step with bindView. Views are inflated
     * without a parent.
     */
    override fun createHolder(type: Int): BaseMessageHolder {

        val holder: BaseMessageHolder

        when (type) {
            // Holders are created through the fragment instance. Inflating with a null root means
            // the XML root's layout_* attributes are not applied.
            1 ->
                holder = fragment.VoiceMessageHolder(
                    View.inflate(
                        fragment.context,
                        R.layout.layout_danmaku_voice_message_item, null
                    )
                )
            2 ->
                holder = fragment.TextMessageHolder(
                    View.inflate(
                        fragment.context,
                        2131493032, null
                    )
                )
            6 ->
                holder = fragment.SystemMessageHolder(
                    View.inflate(
                        fragment.context,
                        R.layout.layout_danmaku_system_message_item, null
                    )
                )
            9 ->
                holder =
                    fragment.NoticeMessageHolder(
                        View.inflate(
                            fragment.context,
                            R.layout.layout_danmaku_notice_message_item, null
                        )
                    )

            else -> holder = fragment.RichMessageHolder(
                View.inflate(
                    fragment.context,
                    R.layout.layout_danmaku_text_message_item, null
                )
            )

        }

        return holder

    }
}
