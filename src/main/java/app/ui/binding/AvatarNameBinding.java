/*
 * Holds typed references to an avatar image, a name text and a skip text found under a
 * RelativeLayout root built from the activity_splash layout. Callers either use one of the two
 * inflate methods, which create that layout and pass the new tree to bind, or call bind directly
 * on a tree they already have. bind checks the ids in a fixed order and either builds the holder
 * or throws, so every public field is non-null once an instance exists.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

public final class AvatarNameBinding {
    /**
     * Returned by getRoot; every view in the public fields was found beneath it.
     */
    @NonNull private final RelativeLayout rootView;

    @NonNull public final ImageView avatarView;

    @NonNull public final TextView nameText;

    @NonNull public final TextView tvSkip;

    public AvatarNameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarView,
        @NonNull TextView nameText,
        @NonNull TextView tvSkip) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.tvSkip = tvSkip;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarNameBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params here;
        // the attach itself is decided by attachToParent on the next lines.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static AvatarNameBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block, so the lines after it run only when a view
        // is missing, and id still holds the id that failed, for example tv_skip when the first
        // two were found.
        missingId: {
            id = R.id.avatar_view;
            ImageView avatarView = rootView.findViewById(id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tv_skip;
            TextView tvSkip = rootView.findViewById(id);
            if (tvSkip == null) {
                break missingId;
            }

            // The cast runs only after all three lookups succeed, so a root that is not a
            // RelativeLayout fails here with a ClassCastException rather than a missing-view
            // error.
            return new AvatarNameBinding((RelativeLayout) rootView, avatarView, nameText, tvSkip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
