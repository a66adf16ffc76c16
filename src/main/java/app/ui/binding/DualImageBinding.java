/*
 * Keeps two image views from a two-image layout: the first ImageView argument becomes leftImage
 * and the second becomes rightImage.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class DualImageBinding {
    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    public DualImageBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2) {
        this.leftImage = imageView;
        this.rightImage = imageView2;
    }
}
