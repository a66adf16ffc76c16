/*
 * Animation callbacks for the delegate's v view. onDetached makes v visible and, when v's parent
 * is a View, asks that parent to apply window insets again. onAnimationEnd holds v's alpha at 1,
 * removes this listener from the animator stored in y, and clears y. Clearing y lets a later show
 * start from an empty slot.
 */
package app.tasks;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;

import callback.PropertyAnimator;
import callback.StoreEvaluationListener;
import app.util.AppUtils;

import java.util.WeakHashMap;

public final class ShowAnimationListener extends AppUtils {
    public final AppCompatDelegateImpl delegate;

    @Override
    public final void onDetached() {
        AppCompatDelegateImpl delegate = this.delegate;
        delegate.v.setVisibility(View.VISIBLE);
        if (delegate.v.getParent() instanceof View) {
            View view = (View) delegate.v.getParent();
            WeakHashMap<View, PropertyAnimator> animators = StoreEvaluationListener.animators;
            StoreEvaluationListener.ViewHelper.requestApplyInsets(view);
        }
    }

    @Override
    public final void onAnimationEnd() {
        // y must be non-null here, since its listener is removed before the field is cleared.
        AppCompatDelegateImpl delegate = this.delegate;
        delegate.v.setAlpha(1.0f);
        delegate.y.setListener(null);
        delegate.y = null;
    }

    public ShowAnimationListener(AppCompatDelegateImpl impl) {
        this.delegate = impl;
    }
}
