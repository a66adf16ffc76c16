package app.ui.callback

import com.alroza.milsay.ui.fragment.LiveBarrageFragment

class BarrageTimerListener(val fragment: LiveBarrageFragment) : pe.k_2.b_2 {
    override fun c() {
        // When no handler exists yet, it is created. Otherwise queued messages are cleared first,
        // so only one start message of type 1 is pending.
        if (fragment.binding.danmakuView != null) {
            val uiHandler = fragment.binding.danmakuView!!.c

            if (uiHandler == null) {
                fragment.binding.danmakuView!!.c()
            } else {
                uiHandler.removeCallbacksAndMessages(null)
            }
            fragment.binding.danmakuView?.c?.obtainMessage(1, 0L)?.sendToTarget()
        }
    }

    override fun b(timer: re.c_2) {
    }

    override fun a() {

    }

    override fun d(danmaku: re.a_2) {
    }
}
