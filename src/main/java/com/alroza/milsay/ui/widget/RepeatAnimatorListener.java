/*
 * Calls start on RadarView's animatorSet from onAnimationEnd, so the set plays in a loop for as
 * long as this listener stays attached.
 */
package com.alroza.milsay.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Where the ripples' animators do not repeat themselves, starts the radar's whole set again each
 * time it ends, so the ripples keep their spacing.
 */
public final class RepeatAnimatorListener extends AnimatorListenerAdapter {
    public final RadarView radarView;

    public RepeatAnimatorListener(RadarView radarView) {
        this.radarView = radarView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        radarView.animatorSet.start();
    }
}
