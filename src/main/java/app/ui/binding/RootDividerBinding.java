/*
 * Holds a ConstraintLayout root and a divider view found beneath it. bind takes an existing tree,
 * looks up divider_view and throws if it is absent; the root is exposed through both getRoot and
 * rootLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.alroza.milsay.R;

public final class RootDividerBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final View dividerView;

    /**
     * The same object as rootView, so both names reach one layout.
     */
    @NonNull public final ConstraintLayout rootLayout;

    public RootDividerBinding(@NonNull ConstraintLayout rootLayout, @NonNull View dividerView) {
        this.rootView = rootLayout;
        this.dividerView = dividerView;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static RootDividerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // When divider_view is missing the block is left and the throw below names this id.
            id = R.id.divider_view;
            View dividerView = rootView.findViewById(id);
            if (dividerView == null) {
                break missingId;
            }

            // The cast runs only after the divider is found; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new RootDividerBinding((ConstraintLayout) rootView, dividerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
