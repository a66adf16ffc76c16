/*
 * One-shot timer task that runs the owner's onTimeout on the UI thread if the fragment's activity
 * exists and is not finishing, then cancels its timer in both cases.
 */
package com.alroza.milsay.ui.fragment;


import java.util.Timer;
import java.util.TimerTask;

public final class LiveChannelTimerTask extends TimerTask {
    public final LiveChannelFragment.LiveChannelPollTimer timerOwner;
    public final Timer taskTimer;

    public LiveChannelTimerTask(LiveChannelFragment.LiveChannelPollTimer owner, Timer timer) {
        super();
        timerOwner = owner;
        taskTimer = timer;
    }

    @Override
    public final void run() {
        if (timerOwner.fragment.getActivity() != null &&
                !timerOwner.fragment.getActivity().isFinishing()) {
            Runnable mainThreadTask = timerOwner::onTimeout;
            timerOwner.fragment.getActivity().runOnUiThread(mainThreadTask);
        }
        // Cancelling the timer drops any further runs scheduled on it, so onTimeout is posted at
        // most once per timer.
        taskTimer.cancel();
    }
}
