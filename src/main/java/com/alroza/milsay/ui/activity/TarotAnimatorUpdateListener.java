/*
 * Per-frame listener that moves TarotDisabuseActivity's flying card along a path when mode is 0.
 * Each frame the animator's current value is read as a Point and its x and y become the card's
 * translation, so the animator must produce Point values; any other mode does nothing.
 */
package com.alroza.milsay.ui.activity;

import android.animation.ValueAnimator;

import com.alroza.milsay.bean.Point;

public final class TarotAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public TarotAnimatorUpdateListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch(this.mode) {
            case 0:
                TarotDisabuseActivity tarotDisabuseActivity = (TarotDisabuseActivity) this.target;
                int arg = TarotDisabuseActivity.DEFAULT_INDEX;
                tarotDisabuseActivity.getClass();
                // A value that is not a Point would throw ClassCastException here.
                Point point = (Point) valueAnimator.getAnimatedValue();
                tarotDisabuseActivity.binding.flyingCardView.setTranslationX(point.x);
                tarotDisabuseActivity.binding.flyingCardView.setTranslationY(point.y);
                break;
            default:
                // The program builds only the kinds above; the material text-field kind was left out.
                break;
        }
    }
}
