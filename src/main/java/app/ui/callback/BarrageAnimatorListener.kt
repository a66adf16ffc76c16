/*
 * Restores the barrage top label's padding when an animation ends; only the end callback does any
 * work, while the start, cancel and repeat callbacks are empty.
 */
package app.ui.callback

import android.animation.Animator
import app.helper.AppsFlyerHelper.dpToPx
import com.alroza.milsay.ui.fragment.LiveBarrageFragment

class BarrageAnimatorListener(val fragment: LiveBarrageFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * This also runs after a cancel, because the Android Animator calls onAnimationEnd after
     * onAnimationCancel.
     */
    override fun onAnimationEnd(animation: Animator) {
        fragment.binding.topText?.setPadding(
            dpToPx(25f),
            dpToPx(3f),
            dpToPx(10f),
            dpToPx(3f)
        ) // 设置内边距

    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
