/*
 * Holds an icon, a title text and a subtitle text found under a RelativeLayout root built from the
 * dialog_renew_reminder layout. inflate creates that layout, attaches it only when asked and
 * passes it to bind; bind can also wrap a tree the caller already has. bind checks icon_view,
 * title_text and subtitle_text in that order and throws on the first missing one, so an instance
 * always has all three views.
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

public final class IconTwoLabelBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final ImageView iconView;

    @NonNull public final TextView titleText;

    @NonNull public final TextView subtitleText;

    public IconTwoLabelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
        @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconTwoLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent there are no container layout params and the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IconTwoLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater is told not to attach; the addView below does that only when attachToParent
        // is true, and parent otherwise just shapes layout params.
        View root = inflater.inflate(R.layout.dialog_renew_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static IconTwoLabelBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return; the code after it then reports id, which
        // holds the last id tried, for example subtitle_text when the first two succeeded.
        missingId: {
            id = R.id.icon_view;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens after all three lookups, so a wrong root type
            // surfaces as ClassCastException rather than a missing-view error.
            return new IconTwoLabelBinding((RelativeLayout) rootView, iconView, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
