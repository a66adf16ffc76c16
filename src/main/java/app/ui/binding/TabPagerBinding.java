/*
 * Holds a TabLayout, a title text, a content layout, a ViewPager2 and a second text, each stored
 * as passed.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding {
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    @NonNull public final TextView tvScreen;

    /**
     * The first TextView argument becomes titleText and the last becomes tvScreen; the constructor
     * starts with the TabLayout, not a root view.
     */
    public TabPagerBinding(@NonNull TabLayout tabLayout2, @NonNull TextView textView, @NonNull RelativeLayout relativeLayout, @NonNull ViewPager2 viewPager2,
        @NonNull TextView tvScreen) {
        this.tabLayout = tabLayout2;
        this.titleText = textView;
        this.contentLayout = relativeLayout;
        this.pager = viewPager2;
        this.tvScreen = tvScreen;
    }
}
