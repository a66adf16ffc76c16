/*
 * Holds the views of a paged screen: root layout, back image, a nested header binding, tab layout,
 * title text and a ViewPager, all assigned from the constructor.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class MainPagerBinding {
    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final IncludedHeaderBinding toolbarBinding;

    @NonNull
    public final TextView titleText;

    /**
     * The IncludedHeaderBinding is stored as toolbarBinding, so the included header's views are
     * reached through that object, not as fields here.
     */
    public MainPagerBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull IncludedHeaderBinding includedHeaderBinding, @NonNull TabLayout tabLayout2, @NonNull TextView textView, @NonNull ViewPager viewPager) {
        this.rootLayout = relativeLayout;
        this.backImage = imageView;
        this.toolbarBinding = includedHeaderBinding;
        this.tabLayout = tabLayout2;
        this.titleText = textView;
        this.pager = viewPager;
    }
}
