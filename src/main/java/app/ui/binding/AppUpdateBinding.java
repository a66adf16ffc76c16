/*
 * Holds typed references to the update dialog's views. inflate builds the dialog_app_update layout
 * and hands its root to bind. bind looks up each child by id in a fixed order and either builds
 * the binding or throws for the first id it cannot find. Callers keep the binding and reach views
 * through its final fields and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

/**
 * Holds the update dialog: version, changes, update and close buttons.
 */
public final class AppUpdateBinding {
    /**
     * Layout root, returned by getRoot; bind casts the passed view to LinearLayout, so another
     * root type throws ClassCastException.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final TextView titleText;

    @NonNull public final TextView changesText;

    @NonNull public final TextView updateButton;

    @NonNull public final ImageView closeImage;

    public AppUpdateBinding(@NonNull LinearLayout rootView,
        @NonNull TextView titleText,
        @NonNull TextView changesText,
        @NonNull TextView updateButton,
        @NonNull ImageView closeImage) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.changesText = changesText;
        this.updateButton = updateButton;
        this.closeImage = closeImage;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Always inflates unattached but with the parent, so the root gets layout params from it;
        // attaching, if asked, happens separately through addView.
        View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static AppUpdateBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being checked, so a break out of this block leaves it set to the
        // first missing view for the message below.
        missingId: {
            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.changes_text;
            TextView changesText = rootView.findViewById(id);
            if (changesText == null) {
                break missingId;
            }

            id = R.id.update_button;
            TextView updateButton = rootView.findViewById(id);
            if (updateButton == null) {
                break missingId;
            }

            id = R.id.close_image;
            ImageView closeImage = rootView.findViewById(id);
            if (closeImage == null) {
                break missingId;
            }

            return new AppUpdateBinding((LinearLayout) rootView, titleText, changesText, updateButton, closeImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
