/*
 * Applies each animated colour frame to the fragment's background drawable and assigns that
 * drawable to the top label again.
 */
package app.ui.callback

import android.animation.ValueAnimator
import com.alroza.milsay.ui.fragment.LiveBarrageFragment

class BarrageColorAnimatorListener(val fragment: LiveBarrageFragment) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val color = animation.animatedValue as Int
        // The fragment's background must be set before the animator starts, or this line throws.
        fragment.background!!.setColor(color)
        fragment.binding.topText?.background = fragment.background
    }
}
