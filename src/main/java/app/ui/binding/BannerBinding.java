/*
 * Holds one Banner view, passed to the constructor, as a public final field.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.youth.banner.Banner;

public final class BannerBinding {
    @NonNull
    public final Banner banner;

    public BannerBinding(@NonNull Banner banner) {
        this.banner = banner;
    }
}
