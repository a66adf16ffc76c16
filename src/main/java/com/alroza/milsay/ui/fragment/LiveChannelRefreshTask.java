/*
 * Timer task that, on each run, schedules a new nested task through the fragment; the nested task
 * refreshes the fragment unless its stopped flag is set.
 */
package com.alroza.milsay.ui.fragment;

import java.util.TimerTask;

public final class LiveChannelRefreshTask extends TimerTask {
    public final LiveChannelFragment fragment;

    public LiveChannelRefreshTask(LiveChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        TimerTask refreshTask = new TimerTask() {
            @Override
            public final void run() {
                LiveChannelFragment fragment = LiveChannelRefreshTask.this.fragment;
                // The flag is read when the nested task runs, so stopping the fragment after
                // scheduling still prevents the refresh.
                if (!fragment.stopped) {
                    fragment.refresh();
                }
            }
        };
        LiveChannelFragment fragment = this.fragment;
        int i = LiveChannelFragment.DEFAULT_STATE;
        fragment.scheduleTask(refreshTask);
    }
}
