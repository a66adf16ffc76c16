/*
 * Plays and stops an animated voice-message icon, picking a purple drawable for the user's own
 * messages and a main-colored one otherwise. Both methods cache the ImageView they are given, so a
 * later call can pass null and reuse it. voicePlay records whether the animation was last started
 * or stopped.
 */
package com.alroza.milsay.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.alroza.milsay.R
import app.helper.AppContext

class NewImChatVoiceView(context: Context?, var position: Int) : LinearLayout(context) {
    var view: View = View.inflate(context, R.layout.im_chat_voice, this)
    var voicePlay:Boolean = false
    var im_chat_voice_img: ImageView? = null

    /**
     * A null isMine is treated like false. The cast below needs a cached or passed image view
     * whose new background is an AnimationDrawable, or it throws.
     */
    fun startVoiceAnimation(iv: ImageView?, isMine: Boolean?) {
        if (iv != null) {
            im_chat_voice_img = iv
        }

        im_chat_voice_img?.background = if (isMine == true)
        //自己的语音
            AppContext.loadDrawable(
                R.drawable.voice_ripple_purple_loading
            ) else AppContext.loadDrawable(R.drawable.voice_ripple_main_loading)

        (im_chat_voice_img?.background as AnimationDrawable).start()

        this.voicePlay = true
    }
    fun stopVoiceAnimation(iv: ImageView?, isMine: Boolean?) {
        if (iv != null) {
            im_chat_voice_img = iv
        }
        // The type check is false for a null view or a static background, so stopping twice does
        // not fail.
        if (im_chat_voice_img?.background is AnimationDrawable) {
            (im_chat_voice_img!!.background as AnimationDrawable).stop()
        }
        // After stopping, the static ripple drawable of the same color replaces the animation.
        im_chat_voice_img?.background = if (isMine == true //自己消息类型
        ) AppContext.loadDrawable(
            R.drawable.voice_ripple_ripple_purple
        ) else AppContext.loadDrawable(R.drawable.voice_ripple_ripple_main)

        this.voicePlay = false // 设置为未播放状态
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
