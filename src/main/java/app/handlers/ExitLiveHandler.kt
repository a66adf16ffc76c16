/*
 * Fills two listener roles with the same three fields. As a confirm listener, context is an
 * Activity and url is a stream name passed to an external intent. As a player event, context and
 * url are the old and new positions, and index is the discontinuity reason.
 */
package app.handlers

import android.app.Activity
import app.dialog.ConfirmDialog
import app.helper.LiveBusHelper
import app.helper.UrlUtils
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import com.alroza.milsay.MyApplication

/**
 * 退出直播页面处理类
 */
class ExitLiveHandler(
    @JvmField val context: Any?,
    @JvmField val index: Int,
    @JvmField val url: Any?
) : ListenerSet.Event<Player.Listener>, ConfirmDialog.DialogConfirmListener {

    override fun onConfirm(which: Int) {
        val context = context as Activity
        val streamName = url as String?
        if(MyApplication.liveRoomShowing){
            LiveBusHelper.postString("com.topapp.exitlive", "com.topapp.exitlive")
        }
        UrlUtils.startExternalIntent(index,context,streamName)
    }

    override fun invoke(listener: Player.Listener) {
        val oldPosition = context as Player.PositionInfo
        val newPosition = url as Player.PositionInfo
        listener.onPositionDiscontinuity(index)
        // Each listener gets both the one-argument and the three-argument callback, in that order.
        listener.onPositionDiscontinuity(oldPosition, newPosition, index)
    }
}
