/*
 * On every global layout pass, builds a DelayedGiftTask from the owning ScreenMetrics, the value 7
 * and the visibility callback, then posts it to the decor view's message queue.
 */
package app.helper;

import android.view.ViewTreeObserver;

import app.view.VisibilityHandler;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ScreenMetrics owner;
    public final ScreenMetrics.VisibilityCallback listener;

    public LayoutListener(ScreenMetrics screenMetrics, VisibilityHandler visibilityHandler) {
        this.owner = screenMetrics;
        this.listener = visibilityHandler;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        ScreenMetrics screenMetrics = this.owner;
        app.task.DelayedGiftTask task = new app.task.DelayedGiftTask(screenMetrics, 7, this.listener);
        // Posting defers the task until after the current layout pass. A new task is posted on
        // every pass.
        screenMetrics.decorView.post(task);
    }
}
