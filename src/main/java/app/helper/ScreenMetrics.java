/*
 * Captures an activity's screen height, one sixth of that height as a threshold, and the decor
 * view. It also defines the show and hide callback that LayoutListener carries.
 */
package app.helper;

import android.app.Activity;
import android.view.View;

public final class ScreenMetrics {
    public final int screenHeight;
    public final int threshold;
    public final View decorView;

    public interface VisibilityCallback {
        void onHide();
        void onShow();
    }

    public ScreenMetrics(Activity activity) {
        this.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // This is integer division, so a 2400-pixel screen gives a threshold of 400.
        this.threshold = this.screenHeight / 6;
        this.decorView = activity.getWindow().getDecorView();
    }
}
