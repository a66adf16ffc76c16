/*
 * Runs when the shuffle layout of TarotDisabuseActivity has finished moving: it reveals the action
 * layout, swaps the tip text and background image, and sets up two JSON animation views. The
 * button animation loops and starts at once, while the wash-card animation is only prepared here
 * to play once.
 */
package com.alroza.milsay.ui.activity;

import android.animation.Animator;
import android.view.View;

public final class TarotAnimatorEndListener implements Animator.AnimatorListener {
    public final TarotDisabuseActivity activity;

    public TarotAnimatorEndListener(TarotDisabuseActivity tarotDisabuseActivity) {
        this.activity = tarotDisabuseActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.activity.binding.actionLayout.setVisibility(View.VISIBLE);
        this.activity.binding.tipText.setText(this.activity.getString(2131886782));
        this.activity.binding.backgroundImage.setImageResource(2131231597);
        TarotDisabuseActivity tarotDisabuseActivity = this.activity;
        tarotDisabuseActivity.binding.buttonAnimView.setAnimation("anim_btn_tarot.json");
        tarotDisabuseActivity.binding.buttonAnimView.setImageAssetsFolder("images");
        // A repeat count of -1 repeats the animation without end.
        tarotDisabuseActivity.binding.buttonAnimView.setRepeatCount(-1);
        tarotDisabuseActivity.binding.buttonAnimView.playAnimation();
        tarotDisabuseActivity.binding.washCardAnimView.setAnimation("anim_wash_card.json");
        tarotDisabuseActivity.binding.washCardAnimView.setImageAssetsFolder("images");
        // Repeat count 0 plays it a single time; TarotDisabuseRunnable mode 0 is where
        // playAnimation is called on this view.
        tarotDisabuseActivity.binding.washCardAnimView.setRepeatCount(0);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
