/*
 * Shows a dialog as a full-width panel pinned to the bottom of the screen. Subclasses supply the
 * layout and bind its views. onCreateView inflates the layout and passes the root to
 * bindContentView. onStart then sizes and places the window from the height and dim hooks.
 */
package com.alroza.milsay.ui.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

public abstract class BaseBottomDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131951914);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before any content is added to the window, so this
        // runs before the layout is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        // attachToRoot is false because the fragment attaches the returned view to the dialog
        // itself.
        View rootView = inflater.inflate(getLayoutRes(), container, false);
        bindContentView(rootView);
        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This runs on every start, so the size, gravity and dim are reapplied each time the
        // dialog comes back to the foreground.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = getDimAmount();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A positive value is a fixed pixel height; zero or the default -1 falls back to wrapping
        // the content.
        if (getBottomHeight() > 0) {
            layoutParams.height = getBottomHeight();
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    public abstract int getLayoutRes();

    public abstract void bindContentView(View rootView);

    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    public int getBottomHeight() {
        return -1;
    }

    public float getDimAmount() {
        return 0.2f;
    }

    @Override
    public final void dismiss() {
        // Any exception here is swallowed, including the NullPointerException thrown when
        // getDialog returns null, so callers never see dismiss throw.
        try {
            getDialog().dismiss();
        } catch (Exception e) {
            // ignored
        }
    }
}
