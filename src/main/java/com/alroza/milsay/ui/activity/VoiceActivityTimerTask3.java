package com.alroza.milsay.ui.activity;

import java.util.TimerTask;

/**
 * Each tick moves the work onto the activity's UI thread.
 */
public final class VoiceActivityTimerTask3 extends TimerTask {
    public final VoiceActivity activity;
    public static final int INITIAL_DELAY = 0;

    public VoiceActivityTimerTask3(VoiceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The countdown task: one second off the paid call time (VoiceActivity.tickCountDown).
        activity.runOnUiThread(() -> VoiceActivity.tickCountDown(activity));
    }
}
