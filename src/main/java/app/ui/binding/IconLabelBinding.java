package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds an icon paired with one text label.
 */
public final class IconLabelBinding {
    @NonNull public final ImageView iconView;

    @NonNull public final TextView labelText;

    /**
     * rootView is passed in but not kept in a field.
     */
    public IconLabelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
        @NonNull TextView labelText) {
        this.iconView = iconView;
        this.labelText = labelText;
    }

}
