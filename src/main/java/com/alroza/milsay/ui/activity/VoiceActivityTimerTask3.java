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
        androidx.appcompat.widget.n0_2 handler = new androidx.appcompat.widget.n0_2(16, this);
        activity.runOnUiThread(handler);
    }
}
