package com.alroza.milsay.ui.activity;

import android.animation.ValueAnimator;

import com.alroza.milsay.bean.Point;

/**
 * Animator listener whose target type depends on mode: 0 moves the flying tarot card, any other
 * value fades a text field view.
 */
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
                // The animator must produce Point values here, or this cast throws.
                Point point = (Point) valueAnimator.getAnimatedValue();
                tarotDisabuseActivity.binding.flyingCardView.setTranslationX(point.x);
                tarotDisabuseActivity.binding.flyingCardView.setTranslationY(point.y);
                break;
            default:
                // The target must be an instance of this delegate type.
                com.google.android.material.textfield.f_2 delegate = (com.google.android.material.textfield.c_2) this.target;
                delegate.getClass();
                // The animator must produce Float values; the value becomes the view's alpha.
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                delegate.d.setAlpha(floatValue);
                break;
        }
    }
}
