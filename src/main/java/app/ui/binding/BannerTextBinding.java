package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds a banner image with a text label over or beside it.
 */
public final class BannerTextBinding {
  @NonNull public final ImageView bannerImage;

  @NonNull public final TextView bannerText;

  public BannerTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bannerImage,
      @NonNull TextView bannerText) {
    this.bannerImage = bannerImage;
    this.bannerText = bannerText;
  }

}
