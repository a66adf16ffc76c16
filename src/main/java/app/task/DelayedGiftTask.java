/*
 * owner and arg are cast only inside run, so each kind needs matching objects or run throws
 * ClassCastException; any other kind does nothing.
 */
package app.task;

import android.graphics.Rect;

import app.elbezo.ElbeZoManager;
import app.helper.ScreenMetrics;

/** A posted task whose work is picked by its kind: 6 resumes the gift queue after a gift row shows, 7 reports the keyboard from a layout pass. */
public final class DelayedGiftTask implements Runnable {
    private final Object owner;
    private final int kind;
    private final Object arg;

    public DelayedGiftTask(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ((ElbeZoManager) owner).scheduleDequeue();
        } else if (kind == 7) {
            ScreenMetrics metrics = (ScreenMetrics) owner;
            Rect visible = new Rect();
            // Fills visible with the part of the window not covered by system windows such as the
            // soft keyboard.
            metrics.decorView.getWindowVisibleDisplayFrame(visible);
            ScreenMetrics.VisibilityCallback callback = (ScreenMetrics.VisibilityCallback) arg;
            // The height below the visible frame counts as covered: screenHeight 2000 and
            // visible.bottom 1200 give 800, which is above a threshold of 300, so onShow is
            // called.
            if (metrics.screenHeight - visible.bottom > metrics.threshold) {
                callback.onShow();
            } else {
                callback.onHide();
            }
        }
    }
}
