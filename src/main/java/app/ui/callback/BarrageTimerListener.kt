/*
 * Starts barrage drawing once the danmaku view reports that it is prepared; the other draw
 * callbacks do nothing.
 */
package app.ui.callback

import com.alroza.milsay.ui.fragment.LiveBarrageFragment
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer

class BarrageTimerListener(val fragment: LiveBarrageFragment) : DrawHandler.Callback {
    override fun prepared() {
        if (fragment.binding.danmakuView != null) {
            val uiHandler = fragment.binding.danmakuView!!.handler

            // If the view has no handler yet, the view is prepared; if it has one, its pending
            // callbacks and messages are dropped before the start message is sent.
            if (uiHandler == null) {
                fragment.binding.danmakuView!!.prepare()
            } else {
                uiHandler.removeCallbacksAndMessages(null)
            }
            // Sends message 1 with argument 0L to the view's handler; the null-checked calls skip
            // the send if there is still no handler.
            fragment.binding.danmakuView?.handler?.obtainMessage(1, 0L)?.sendToTarget()
        }
    }

    override fun updateTimer(timer: DanmakuTimer) {
    }

    override fun drawingFinished() {

    }

    override fun danmakuShown(danmaku: BaseDanmaku) {
    }
}
