/*
 * Holds an icon and a label text found under a RelativeLayout root built from the
 * activity_traceless_explain layout. inflate creates the layout, attaches it to parent only when
 * asked, and hands it to bind; bind may also wrap an existing tree. bind looks up icon_view, then
 * label_text, and throws on the first missing id.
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

public final class IconLabelBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final ImageView iconView;

    @NonNull public final TextView labelText;

    public IconLabelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
        @NonNull TextView labelText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IconLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating with attach false keeps attaching under the control of attachToParent while
        // parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_traceless_explain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static IconLabelBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks to the throw below with id left at the view that was missing, for
        // example label_text when the icon was found.
        missingId: {
            id = R.id.icon_view;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = rootView.findViewById(id);
            if (labelText == null) {
                break missingId;
            }

            // The RelativeLayout cast runs only once both views are found; a root of another type
            // throws ClassCastException here.
            return new IconLabelBinding((RelativeLayout) rootView, iconView, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
