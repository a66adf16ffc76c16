package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public final class ViewPagerBinding {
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

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The first RelativeLayout is the unstored root and the second becomes contentLayout. The
     * ImageViews map left then right, and the TextViews title then subtitle.
     */
    public ViewPagerBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ViewPager viewPager, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull FrameLayout frameLayout2, @NonNull LinearLayout linearLayout) {
        this.leftImage = imageView;
        this.rightImage = imageView2;
        this.pager = viewPager;
        this.contentLayout = relativeLayout2;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.frameLayout = frameLayout2;
        this.bottomLayout = linearLayout;
    }
}
