package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps the root ConstraintLayout and a single divider view inside it.
 */
public final class RootDividerBinding {
    @NonNull public final View dividerView;

    @NonNull public final ConstraintLayout rootLayout;

    public RootDividerBinding(@NonNull ConstraintLayout rootLayout, @NonNull View dividerView) {
        this.dividerView = dividerView;
        this.rootLayout = rootLayout;
    }

}
