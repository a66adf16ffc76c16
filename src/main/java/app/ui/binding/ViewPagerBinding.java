/*
 * Binds the root RelativeLayout of R.layout.activity_live_room to two images, a ViewPager, a
 * content layout, three texts, a frame layout and a bottom layout. inflate creates the layout and
 * defers to bind. bind looks up all nine views by id in constructor order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

public final class ViewPagerBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    /**
     * A ViewPager from the androidx viewpager library, not ViewPager2; bind requires that class
     * under the id pager.
     */
    @NonNull
    public final ViewPager pager;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Last field and last lookup; hint_text is named in the error only when all other views exist.
     */
    @NonNull public final TextView hintText;

    /**
     * Arguments run left image, right image, pager, content layout, title, subtitle, frame layout,
     * bottom layout, hint. The two ImageView and three TextView parameters are matched only by
     * position.
     */
    public ViewPagerBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ViewPager viewPager, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull FrameLayout frameLayout2, @NonNull LinearLayout linearLayout,
        @NonNull TextView hintText) {
        this.rootView = relativeLayout;
        this.leftImage = imageView;
        this.rightImage = imageView2;
        this.pager = viewPager;
        this.contentLayout = relativeLayout2;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.frameLayout = frameLayout2;
        this.bottomLayout = linearLayout;
        this.hintText = hintText;
    }

    /**
     * Returns the RelativeLayout given to bind; the other fields were all found by searching under
     * it.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot false makes inflate return the new root rather than parent, so bind
        // searches the right tree. With attachToParent true, addView needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_live_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static ViewPagerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // For example, a layout that has left_image and right_image but no pager exits the
            // block with id equal to R.id.pager, and the exception message names pager.
            id = R.id.left_image;
            ImageView leftImage = rootView.findViewById(id);
            if (leftImage == null) {
                break missingId;
            }

            id = R.id.right_image;
            ImageView rightImage = rootView.findViewById(id);
            if (rightImage == null) {
                break missingId;
            }

            // The assignment casts to the androidx ViewPager. A ViewPager2 under this id would
            // throw ClassCastException, since ViewPager2 is not a ViewPager subclass.
            id = R.id.pager;
            ViewPager pager = rootView.findViewById(id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.content_layout;
            RelativeLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.frame_layout;
            FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after the nine lookups succeed, so a
            // different root type fails with ClassCastException rather than the missing-view
            // message.
            return new ViewPagerBinding((RelativeLayout) rootView, leftImage, rightImage, pager, contentLayout, titleText, subtitleText, frameLayout, bottomLayout, hintText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
