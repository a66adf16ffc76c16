package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TwoTextBinding {
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The root is not stored; the first TextView is the title and the second the subtitle.
     */
    public TwoTextBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.titleText = textView;
        this.subtitleText = textView2;
    }
}
