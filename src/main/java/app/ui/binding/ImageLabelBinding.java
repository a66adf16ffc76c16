package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageLabelBinding {
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    /**
     * The ConstraintLayout root is taken but not kept; only the icon and label are reachable
     * afterwards.
     */
    public ImageLabelBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.iconImage = imageView;
        this.labelText = textView;
    }
}
