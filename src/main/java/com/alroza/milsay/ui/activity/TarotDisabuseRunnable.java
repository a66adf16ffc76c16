/*
 * Delayed step of the tarot screen, with mode choosing what runs. Mode 0 starts the wash-card
 * animation, builds an animator that moves the shuffle layout 160 dp up from where it is, attaches
 * TarotAnimatorEndListener and hands the animator to a TaggedTask posted 300 ms later. Any other
 * mode scrolls the card list through its ViewPagerLayoutManager.
 */
package com.alroza.milsay.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alroza.milsay.ui.widget.CircleLayout.ViewPagerLayoutManager;

import app.helper.AppsFlyerHelper;
import app.tasks.TaggedTask;

public final class TarotDisabuseRunnable implements Runnable {
    public final int mode;
    public final TarotDisabuseActivity activity;

    public TarotDisabuseRunnable(TarotDisabuseActivity tarotDisabuseActivity, int i) {
        this.mode = i;
        this.activity = tarotDisabuseActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                TarotDisabuseActivity tarotDisabuseActivity = this.activity;
                tarotDisabuseActivity.binding.washCardAnimView.playAnimation();
                float translationY = tarotDisabuseActivity.binding.shuffleLayout.getTranslationY();
                View translateView = tarotDisabuseActivity.binding.shuffleLayout;
                // Both ends come from the current translation, e.g. from 0 the layout goes to
                // minus the pixel size of 160 dp, so each run moves it a further 160 dp up.
                ObjectAnimator translationYAnimation = ObjectAnimator.ofFloat(translateView, "translationY", translationY, translateView.getTranslationY() - AppsFlyerHelper.dpToPx(160.0f));
                translationYAnimation.addListener(new TarotAnimatorEndListener(tarotDisabuseActivity));
                // The animator is not started here; it is handed to TaggedTask with tag 9.
                new Handler().postDelayed(new TaggedTask(tarotDisabuseActivity, 9, translationYAnimation), 300L);
                break;
            default:
                RecyclerView recyclerView = this.activity.binding.cardRecyclerView;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // With any other layout manager the list is left where it is.
                if (layoutManager instanceof ViewPagerLayoutManager) {
                    ViewPagerLayoutManager manager = (ViewPagerLayoutManager) layoutManager;
                    // distance of 33 items in the layout direction, measured from the current offset
                    float distance = 33 * (!manager.reverseLayout ? manager.interval : -manager.interval) - manager.offset;
                    // The distance is scaled by getDistanceRatio and truncated to int, e.g.
                    // interval 100, offset 500, forward layout and ratio 0.5 give (3300 - 500) *
                    // 0.5 = 1400.
                    int scrollBy = (int) (manager.getDistanceRatio() * distance);
                    // Orientation 1 is RecyclerView's vertical value, so the scroll goes along y;
                    // otherwise along x.
                    if (manager.getOrientation() == 1) {
                        recyclerView.smoothScrollBy(0, scrollBy);
                    } else {
                        recyclerView.smoothScrollBy(scrollBy, 0);
                    }
                }
                break;
        }
    }
}
