/*
 * Wraps a layout whose root RelativeLayout is the whole view, exposing it through both getRoot and
 * rootLayout; bind only casts the view it is given.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import android.view.View;

public final class SingleLayoutBinding {
    @NonNull private final RelativeLayout rootView;

    /**
     * The same object as rootView, so both names reach one view.
     */
    @NonNull public final RelativeLayout rootLayout;

    public SingleLayoutBinding(@NonNull RelativeLayout rootLayout) {
        this.rootView = rootLayout;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is its own root, so there is nothing to look up.
     */
    @NonNull
    public static SingleLayoutBinding bind(@NonNull View rootView) {
        // A root that is not a RelativeLayout throws ClassCastException here.
        return new SingleLayoutBinding((RelativeLayout) rootView);
    }
}
