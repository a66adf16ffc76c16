/*
 * Runs the second half of each reveal stage. After the scale-up ends, it moves the activity's
 * current resultImage from its present translation to targetX and targetY over durationMs, with an
 * accelerating interpolator. It then attaches ShowNextStageListener to advance to the next stage.
 */
package com.alroza.milsay.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;

public final class TranslateAfterScaleListener extends AnimatorListenerAdapter {
    public final DiceGameActivity activity;
    /**
     * Stage number given to showResult; ShowNextStageListener reads it to pick the following
     * stage.
     */
    public final int step;

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The target and duration are read from the activity when the animation ends, not when it
        // is built, so they come from the stage showResult has just set up.
        ObjectAnimator translateAnimatorX = ObjectAnimator.ofFloat(activity.resultImage, "translationX", activity.resultImage.getTranslationX(), activity.targetX);
        ObjectAnimator translateAnimatorY = ObjectAnimator.ofFloat(activity.resultImage, "translationY", activity.resultImage.getTranslationY(), activity.targetY);
        AnimatorSet translateSet = new AnimatorSet();
        translateSet.playTogether(translateAnimatorX, translateAnimatorY);
        translateSet.setInterpolator(new AccelerateInterpolator());
        translateSet.setDuration(activity.durationMs);
        translateSet.start();
        translateSet.addListener(new ShowNextStageListener(this));
    }

    public TranslateAfterScaleListener(DiceGameActivity activity, int val) {
        this.activity = activity;
        step = val;
    }
}
