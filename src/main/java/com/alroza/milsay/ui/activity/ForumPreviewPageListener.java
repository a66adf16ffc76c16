/*
 * Keeps the forum preview screen's stored position and its "n/total" counter in step with the page
 * the ViewPager selects; scroll events are ignored.
 */
package com.alroza.milsay.ui.activity;

import androidx.viewpager.widget.ViewPager;

public final class ForumPreviewPageListener implements ViewPager.OnPageChangeListener {

    public ForumPreviewPageListener(ForumPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ForumPreviewActivity activity = this.activity;
        activity.position = position;
        // The shown count is one-based: selecting position 2 with 5 image URLs shows "3/5".
        activity.counter.setText((activity.position + 1) + "/" + activity.imageUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public final ForumPreviewActivity activity;
}
