package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

/**
 * Wraps a layout that has no child views bound by this class.
 */
public final class ContainerBinding {
    @NonNull public final RelativeLayout rootLayout;

    public ContainerBinding(@NonNull RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

}
