/*
 * Ties the image preview layout to typed fields. inflate builds activity_forum_preview and passes
 * its root to bind, which resolves the three ids in order and throws on the first one that is
 * absent, naming it by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

/**
 * Holds the image preview: the page of images, the close button and the page counter.
 */
public final class ForumPreviewBinding {
    /**
     * Root of the preview, cast by bind to FrameLayout; a different root type throws
     * ClassCastException there.
     */
    @NonNull private final FrameLayout rootView;

    @NonNull public final ViewPager pager;

    @NonNull public final ImageView closeImage;

    @NonNull public final TextView counterText;

    public ForumPreviewBinding(@NonNull FrameLayout rootView,
        @NonNull ViewPager pager,
        @NonNull ImageView closeImage,
        @NonNull TextView counterText) {
        this.rootView = rootView;
        this.pager = pager;
        this.closeImage = closeImage;
        this.counterText = counterText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ForumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForumPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent only supplies layout params here; addView attaches the root when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_forum_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static ForumPreviewBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id at the lookup that failed; after the block it is turned into a
        // resource name for the exception.
        missingId: {
            id = R.id.pager;
            ViewPager pager = rootView.findViewById(id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.close_image;
            ImageView closeImage = rootView.findViewById(id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.counter_text;
            TextView counterText = rootView.findViewById(id);
            if (counterText == null) {
                break missingId;
            }

            // Reached only when all three views were found.
            return new ForumPreviewBinding((FrameLayout) rootView, pager, closeImage, counterText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
