/*
 * Animator listener that acts only when the animation ends, then resets the fragment's topText
 * padding to 10dp left, 3dp top, 25dp right and 3dp bottom, each converted to pixels.
 */
package app.ui.callback

import android.animation.Animator
import app.helper.AppsFlyerHelper
import com.alroza.milsay.ui.fragment.LiveBarrageFragment

class BarrageAnimatorListener2(val barrageFragment: LiveBarrageFragment) : Animator.AnimatorListener {
    /**
     * Repeat, cancel and start do nothing.
     */
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        barrageFragment.binding.topText.setPadding(
            AppsFlyerHelper.dpToPx(10f),
            AppsFlyerHelper.dpToPx(3f),
            AppsFlyerHelper.dpToPx(25f),
            AppsFlyerHelper.dpToPx(3f)
        )
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
