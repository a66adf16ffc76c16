/*
 * Applies window insets around the delegate's v view. While v is shown, the insets are fitted
 * through the reflective w0_2.a method into the reused rects p0 and q0, and v's top, left and
 * right margins are set to the result. A guard view D, whose height equals the top margin, is
 * created in B or resized, and its background is picked. When v is not shown, only its top margin
 * is reset to 0. D's visibility then follows forcePadding, and the top inset passed on is 0 when
 * it was taken here.
 */
package app.tasks;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.widget.w0_2;

import app.callback.OnApplyWindowInsetsListener;
import callback.StoreEvaluationListener;
import callback.WindowInsetValues;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
    public final AppCompatDelegateImpl delegate;

    @Override
    public final WindowInsetValues onApplyWindowInsets(View view, WindowInsetValues insets) {
        // The original top inset is kept for the comparison at the end. taskTopMargin2 starts
        // equal to it and changes only when the top is taken here.
        int taskTopMargin = insets.top();
        AppCompatDelegateImpl delegate = this.delegate;
        int taskTopMargin2 = insets.top();
        View actionModeView = delegate.v;
        boolean layoutChanged = false;
        boolean forcePadding = false;
        if (actionModeView != null && (delegate.v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) delegate.v.getLayoutParams();
            boolean statusBarForcedPadding = delegate.v.isShown();
            if (statusBarForcedPadding) {
                // p0 and q0 are allocated together on first use and reused on later calls, so q0
                // is never null once p0 exists.
                if (delegate.p0 == null) {
                    delegate.p0 = new Rect();
                    delegate.q0 = new Rect();
                }
                Rect insetsRect = delegate.p0;
                Rect localInsetsRect = delegate.q0;
                // insetsRect starts from the raw insets. If w0_2.a is null or its call throws, the
                // raw values are used for the margins as they are.
                insetsRect.set(insets.left(), insets.top(), insets.right(), insets.bottom());
                ViewGroup ViewGroup = delegate.B;
                Method method = w0_2.a;
                if (method != null) {
                    try {
                        method.invoke(ViewGroup, insetsRect, localInsetsRect);
                    } catch (Exception exception) {
                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", exception);
                    }
                }
                int insetTop = insetsRect.top;
                int insetLeft = insetsRect.left;
                int insetRight = insetsRect.right;
                // A null root inset set gives 0 for both sides of the guard.
                WindowInsetValues rootWindowInsets = StoreEvaluationListener.getRootInsets(delegate.B);
                int rootLeft = rootWindowInsets == null ? 0 : rootWindowInsets.left();
                int rootRight = rootWindowInsets == null ? 0 : rootWindowInsets.right();
                // Margins are written, and layoutChanged set, only when top, left or right
                // actually differ. For example, a top margin going from 0 to 63 triggers one
                // setLayoutParams below, while a repeat of 63 triggers none.
                if (marginParams.topMargin != insetTop || marginParams.leftMargin != insetLeft || marginParams.rightMargin != insetRight) {
                    layoutChanged = true;
                    marginParams.topMargin = insetTop;
                    marginParams.leftMargin = insetLeft;
                    marginParams.rightMargin = insetRight;
                }
                Context context = delegate.k;
                // A guard is created only once the top inset is positive and none exists yet. It
                // starts with the second visibility value, and the end of this method sets its
                // real visibility.
                if (insetTop > 0 && delegate.D == null) {
                    View statusGuard = new View(context);
                    delegate.D = statusGuard;
                    statusGuard.setVisibility(View.GONE);
                    FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(-1, marginParams.topMargin, 51);
                    newLayoutParams.leftMargin = rootLeft;
                    newLayoutParams.rightMargin = rootRight;
                    delegate.B.addView(delegate.D, -1, newLayoutParams);
                } else {
                    // An existing guard is resized even when the top inset is 0, so an inset
                    // dropping from 63 to 0 leaves a guard of height 0.
                    View existingGuard = delegate.D;
                    if (existingGuard != null) {
                        ViewGroup.MarginLayoutParams existingLayoutParams = (ViewGroup.MarginLayoutParams) existingGuard.getLayoutParams();
                        if (existingLayoutParams.height != marginParams.topMargin || existingLayoutParams.leftMargin != rootLeft || existingLayoutParams.rightMargin != rootRight) {
                            existingLayoutParams.height = marginParams.topMargin;
                            existingLayoutParams.leftMargin = rootLeft;
                            existingLayoutParams.rightMargin = rootRight;
                            delegate.D.setLayoutParams(existingLayoutParams);
                        }
                    }
                }
                View currentGuard = delegate.D;
                // forcePadding is true whenever a guard exists, whether it was created now or
                // earlier.
                forcePadding = currentGuard != null;
                // A background color is chosen only while the guard is not VISIBLE. The 8192
                // bit of the window's system UI flags picks between the two colors.
                if (forcePadding && currentGuard.getVisibility() != View.VISIBLE) {
                    View guard = delegate.D;
                    int systemUIVisibility = guard.getWindowSystemUiVisibility() & 8192;
                    guard.setBackgroundColor(systemUIVisibility != 0 ? ContextCompat.getColor(context, 2131099656) : ContextCompat.getColor(context, 2131099655));
                }
                if (!delegate.I && forcePadding) {
                    taskTopMargin2 = 0;
                }
            } else if (marginParams.topMargin != 0) {
                marginParams.topMargin = 0;
                layoutChanged = true;
            }
            if (layoutChanged) {
                delegate.v.setLayoutParams(marginParams);
            }
        }
        // When v is null, has no margin params or is not shown, forcePadding stays false, so an
        // existing guard gets 8.
        View guardView = delegate.D;
        if (guardView != null) {
            guardView.setVisibility(forcePadding ? 0 : 8);
        }
        // For example, with an incoming top of 63 that was taken here, a copy is dispatched with
        // top 0 and the same left, right and bottom. Otherwise the original insets go on
        // unchanged.
        if (taskTopMargin != taskTopMargin2) {
            return StoreEvaluationListener.dispatchApplyInsets(view, insets.replaceInsets(insets.left(), taskTopMargin2, insets.right(), insets.bottom()));
        }
        return StoreEvaluationListener.dispatchApplyInsets(view, insets);
    }

    public WindowInsetsListener(AppCompatDelegateImpl impl) {
        this.delegate = impl;
    }
}
