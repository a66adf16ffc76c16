package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds an icon next to a title and a subtitle label.
 */
public final class IconTwoLabelBinding {
    @NonNull public final ImageView iconView;

    @NonNull public final TextView titleText;

    @NonNull public final TextView subtitleText;

    /**
     * Both text arguments are TextViews, so the title must come before the subtitle.
     */
    public IconTwoLabelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
        @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
