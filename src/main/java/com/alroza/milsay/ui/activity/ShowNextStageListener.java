/*
 * Chains the reveal stages. When a stage's move animation ends, the listener calls showResult with
 * the next stage based on the parent's step: 1 leads to 2, 2 to 3, and 3 to the result list at
 * stage 4. Any other step ends the chain.
 */
package com.alroza.milsay.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ShowNextStageListener extends AnimatorListenerAdapter {
    /**
     * Gives access to both the activity and the step of the stage that just moved.
     */
    public final TranslateAfterScaleListener parent;

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (parent.step) {
            case 3: {
                parent.activity.showResult(4);
            }
            break;
            case 2: {
                parent.activity.showResult(3);
            }
            break;
            case 1: {
                parent.activity.showResult(2);
            }
            break;
        }
    }

    public ShowNextStageListener(TranslateAfterScaleListener that) {
        parent = that;
    }
}
