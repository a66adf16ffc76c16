/*
 * Wraps an existing first-launch guide view. There are no inflate methods, so callers must bind a
 * view they inflated themselves, whose root must be a FrameLayout holding a mask_view child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alroza.milsay.R;

/**
 * Binds the first-launch guide: a mask over the screen that a tap hides.
 */
public final class GuideMaskBinding {
    @NonNull private final FrameLayout rootView;

    /**
     * Typed only as View, so any widget with this id satisfies bind.
     */
    @NonNull public final View maskView;

    public GuideMaskBinding(@NonNull FrameLayout rootView,
        @NonNull View maskView) {
        this.rootView = rootView;
        this.maskView = maskView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static GuideMaskBinding bind(@NonNull View rootView) {
        int id;
        // There is only one lookup, so a break here always means mask_view is missing.
        missingId: {
            id = R.id.mask_view;
            View maskView = rootView.findViewById(id);
            if (maskView == null) {
                break missingId;
            }

            return new GuideMaskBinding((FrameLayout) rootView, maskView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
