/*
 * Chains a fade-out and a queue advance onto the fragment's animations. FadeOutListener is
 * attached to some animation. When that animation ends, it starts a 500 ms linear alpha fade of
 * fragment.animationView from 1 to 0. QueueAdvanceListener is attached to the fade; it clears
 * fragment.isAnimating and then either plays the first entry of fragment.animationQueue or sets
 * the view to GONE. Both listeners work on the fragment's shared animation state and ignore start,
 * cancel and repeat.
 */
package com.alroza.milsay.ui.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.NonNull

class FadeOutListener(fragment: LiveChannelFragment) : Animator.AnimatorListener {
    val fragment: LiveChannelFragment

    init {
        this.fragment = fragment
    }

    class QueueAdvanceListener(owner: FadeOutListener) : Animator.AnimatorListener {
        val owner: FadeOutListener

        init {
            this.owner = owner
        }

        override fun onAnimationStart(@NonNull animation: Animator) {}
        override fun onAnimationEnd(@NonNull animation: Animator) {
            // Cleared before the next entry is dequeued, so playAnimation runs while the fragment
            // is marked idle.
            owner.fragment.isAnimating = false
            if (!owner.fragment.animationQueue.isEmpty()) {
                owner.fragment.playAnimation(owner.fragment.animationQueue.removeFirst())
            } else owner.fragment.animationView.setVisibility(View.GONE)
        }

        override fun onAnimationCancel(@NonNull animation: Animator) {}
        override fun onAnimationRepeat(@NonNull animation: Animator) {}
    }

    override fun onAnimationStart(@NonNull animation: Animator) {}
    override fun onAnimationEnd(@NonNull animation: Animator) {
        val alphaOutAnimator = ObjectAnimator.ofFloat(
            fragment.animationView,
            "alpha",
            1f, 0f
        )
        alphaOutAnimator.interpolator = LinearInterpolator()
        alphaOutAnimator.duration = 500
        alphaOutAnimator.start()
        alphaOutAnimator.addListener(QueueAdvanceListener(this))
    }

    override fun onAnimationCancel(@NonNull animation: Animator) {}
    override fun onAnimationRepeat(@NonNull animation: Animator) {}
}
