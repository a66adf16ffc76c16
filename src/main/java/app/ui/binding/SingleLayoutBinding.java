package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import android.view.View;
import com.alroza.milsay.R;

/**
 * Wraps a single RelativeLayout with no child views bound.
 */
public final class SingleLayoutBinding {
    @NonNull private final RelativeLayout rootView;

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
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static SingleLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {


            return new SingleLayoutBinding((RelativeLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
