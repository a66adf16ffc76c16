/*
 * Binds the root RelativeLayout of R.layout.activity_logout to a title and a subtitle text.
 * inflate creates the layout and hands the root to bind. bind finds title_text then subtitle_text
 * and throws a NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

public final class TwoTextBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The first TextView argument is stored as titleText and the second as subtitleText; bind
     * passes them in that order.
     */
    public TwoTextBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = relativeLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating with attachToRoot false returns the new root instead of parent, so bind gets
        // the layout itself. It is added to parent afterwards only on request, which requires
        // parent to be non-null.
        View root = inflater.inflate(R.layout.activity_logout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static TwoTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // If the layout has title_text but not subtitle_text, id is R.id.subtitle_text when
            // the block exits, and the message ends with id/subtitle_text.
            id = R.id.subtitle_text;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            return new TwoTextBinding((RelativeLayout) rootView, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
