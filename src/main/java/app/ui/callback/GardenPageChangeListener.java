/*
 * Keeps the garden fragment's page indicator in step with its ViewPager by moving the indicator to
 * the index of each newly selected page.
 */
package app.ui.callback;

import androidx.viewpager.widget.ViewPager;

import com.alroza.milsay.ui.fragment.NewGardenFragment;
import com.alroza.milsay.ui.widget.menuLayout.IndicatorView;

public final class GardenPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final NewGardenFragment fragment;

    public GardenPageChangeListener(NewGardenFragment newGardenFragment) {
        super();
        this.fragment = newGardenFragment;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        IndicatorView indicatorView = fragment.getIndicatorView();
        // A null indicator is skipped, so the page change completes without updating it.
        if (indicatorView != null) {
            indicatorView.setCurrentIndicator(position);
        }
    }
}
