/*
 * Routes one ValueAnimator's updates by type. Type 0 drives a DiceGameActivity's progress bar and
 * ends the spin at 100; type 1 animates a LiveBarrageFragment's background colour. The animated
 * value must be an Int and obj must match the type, or the casts throw.
 */
package com.alroza.milsay.ui.activity

import android.animation.ValueAnimator
import com.alroza.milsay.ui.fragment.LiveBarrageFragment

class ImageClickListener(
    private val type: Int,
    private val obj: Any
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            0 -> {
                val value = animator.animatedValue as Int
                val activity = obj as DiceGameActivity
                activity.binding.progressBar.progress = value
                // Progress is read back from the bar. If diceDetail has not arrived yet, reaching
                // 100 shows no result on that update.
                if (activity.binding.progressBar.progress >= 100 &&
                    activity.diceDetail != null) {
                    activity.stopSpinning()
                    activity.showResult(1)
                }
            }
            1 -> {
                val value = animator.animatedValue as Int
                val fragment = obj as LiveBarrageFragment
                fragment.background!!.setColor(value)
                fragment.binding.topText.background = fragment.background
            }
            else -> {
                // The program builds only the types above; the material text-field type was left out.
            }
        }
    }
}
