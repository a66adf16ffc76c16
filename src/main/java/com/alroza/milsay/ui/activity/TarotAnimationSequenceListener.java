/*
 * Runs when the flying-card animation of TarotDisabuseActivity ends: the single card is hidden and
 * the card list shown in its place, then three delayed steps follow through Handlers on the
 * current thread. At 200 ms the hint appears, at 1200 ms the card list scrolls, and at 1500 ms
 * card selection is switched on; cancel, repeat and start are ignored.
 */
package com.alroza.milsay.ui.activity;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

public final class TarotAnimationSequenceListener implements Animator.AnimatorListener {
    public final TarotDisabuseActivity activity;

    public TarotAnimationSequenceListener(TarotDisabuseActivity tarotDisabuseActivity) {
        this.activity = tarotDisabuseActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        TarotDisabuseActivity tarotDisabuseActivity = this.activity;
        tarotDisabuseActivity.binding.flyingCardView.setVisibility(View.GONE);
        tarotDisabuseActivity.binding.cardRecyclerView.setVisibility(View.VISIBLE);
        // The fan's hint shows once the card list is in place.
        new Handler().postDelayed(() -> tarotDisabuseActivity.binding.hintText.setVisibility(View.VISIBLE), 200L);
        // Mode 1 of TarotDisabuseRunnable smooth-scrolls the card list through its layout manager.
        new Handler().postDelayed(new TarotDisabuseRunnable(tarotDisabuseActivity, 1), 1200L);
        // Taps choose a card once the deck has been dealt.
        new Handler().postDelayed(() -> tarotDisabuseActivity.setCanSelect(true), 1500L);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
