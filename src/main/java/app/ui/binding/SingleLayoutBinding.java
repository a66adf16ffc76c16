package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

/**
 * Wraps a single RelativeLayout with no child views bound.
 */
public final class SingleLayoutBinding {
    @NonNull public final RelativeLayout rootLayout;

    public SingleLayoutBinding(@NonNull RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

}
