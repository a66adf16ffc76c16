/*
 * Holds a banner image and a banner text found under a RelativeLayout root built from the
 * activity_start_traceless layout. inflate creates that layout, attaches it to parent only when
 * asked, and hands the tree to bind; bind may also be called on an existing tree. bind looks up
 * banner_image and then banner_text, and throws a NullPointerException naming the first id it
 * cannot find.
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

public final class BannerTextBinding {
    @NonNull private final RelativeLayout rootView;

  @NonNull public final ImageView bannerImage;

  @NonNull public final TextView bannerText;

  public BannerTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bannerImage,
      @NonNull TextView bannerText) {
        this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bannerText = bannerText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflated root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating with attach set to false lets parent provide layout params while the manual
        // addView below does the attach only when requested.
        View root = inflater.inflate(R.layout.activity_start_traceless, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static BannerTextBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the return and lands on the throw, with id
        // still set to the view that was not found.
        missingId: {
            id = R.id.banner_image;
            ImageView bannerImage = rootView.findViewById(id);
            if (bannerImage == null) {
                break missingId;
            }

            id = R.id.banner_text;
            TextView bannerText = rootView.findViewById(id);
            if (bannerText == null) {
                break missingId;
            }

            // rootView is cast only after both lookups pass; a non-RelativeLayout root throws
            // ClassCastException here.
            return new BannerTextBinding((RelativeLayout) rootView, bannerImage, bannerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
