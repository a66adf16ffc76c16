/*
 * Keeps a PageGridView's currentPage and its indicator dots in step with the ViewPager. Only page
 * selection is handled; scroll and state callbacks do nothing.
 */
package com.alroza.milsay.ui.widget;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alroza.milsay.R;

/**
 * Page listener of a PageGridView with indicators: tracks the current page and marks its dot as
 * selected, the others as normal.
 */
public final class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    public final PageGridView<?> gridView;

    public IndicatorPageListener(PageGridView<?> pageGridView) {
        this.gridView = pageGridView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // currentPage is written before the dots change, so it already holds the new page while
        // they are redrawn.
        gridView.currentPage = position;
        for (int i = 0; i < gridView.indicatorLayout.getChildCount(); i++) {
            // Each child of indicatorLayout must contain an ImageView with the id indicator. With
            // 4 dots and position 2, only the third dot gets selectedIndicatorRes.
            ImageView dot = gridView.indicatorLayout.getChildAt(i).findViewById(R.id.indicator);
            dot.setImageResource(i == position ? gridView.selectedIndicatorRes : gridView.normalIndicatorRes);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
