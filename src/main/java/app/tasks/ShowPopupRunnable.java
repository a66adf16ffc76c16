/*
 * Shows popup w at the top of v, filling the width, then brings v to full opacity. Any earlier
 * animator in y is cancelled first. When A is set and B has been laid out, v fades in from alpha 0
 * and the new animator is stored in y. Otherwise v is made visible at alpha 1 at once.
 */
package app.tasks;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;

import callback.PropertyAnimator;
import callback.StoreEvaluationListener;
import app.util.AppUtils;

import java.util.WeakHashMap;

public final class ShowPopupRunnable implements Runnable {
    public final AppCompatDelegateImpl delegate;

    @Override
    public final void run() {
        AppCompatDelegateImpl delegate = this.delegate;
        delegate.w.showAtLocation(delegate.v, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);

        PropertyAnimator viewPropertyAnimatorCompat = this.delegate.y;
        if (viewPropertyAnimatorCompat != null) {
            // Cancelling the old fade keeps two animators from driving v's alpha at the same time.
            viewPropertyAnimatorCompat.cancel();
        }

        boolean laidOut = false;
        if (delegate.A && delegate.B != null) {
            WeakHashMap<View, PropertyAnimator> animators = StoreEvaluationListener.animators;
            laidOut = delegate.B.isLaidOut();
        }

        // No fade is possible yet (A unset, B null or B not laid out), so the final state is
        // applied directly and y stays null.
        if (!laidOut) {
            delegate.v.setAlpha(1.0f);
            delegate.v.setVisibility(View.VISIBLE);
            return;
        }

        delegate.v.setAlpha(0.0f);
        PropertyAnimator animation = StoreEvaluationListener.animate(delegate.v);
        animation.alpha(1.0f);
        // Stored so that the next run can cancel it and the end callback can unhook and clear it.
        delegate.y = animation;
        // Mirrors ShowAnimationListener: at the end, alpha is held at 1 and y is cleared; on
        // detach, v is made visible.
        animation.setListener(new AppUtils() {
            @Override
            public final void onAnimationEnd() {
                ShowPopupRunnable delegateRunnable = ShowPopupRunnable.this;
                delegateRunnable.delegate.v.setAlpha(1.0f);
                AppCompatDelegateImpl delegate = delegateRunnable.delegate;
                delegate.y.setListener(null);
                delegate.y = null;
            }

            @Override
            public final void onDetached() {
                AppCompatDelegateImpl delegate = ShowPopupRunnable.this.delegate;
                delegate.v.setVisibility(View.VISIBLE);
            }
        });
    }

    public ShowPopupRunnable(AppCompatDelegateImpl impl) {
        this.delegate = impl;
    }
}
