/*
 * Per-tick timer task for VoiceActivity's call clock.
 */
package com.alroza.milsay.ui.activity;

import java.util.TimerTask;

public final class VoiceActivityTimerTask2 extends TimerTask {
    public final VoiceActivity activity;

    public VoiceActivityTimerTask2(VoiceActivity voiceActivity) {
        super();
        this.activity = voiceActivity;
    }

    @Override
    public final void run() {
        // At the fifth second, while pendingCode is still 0, call info is requested; this check
        // runs on the timer thread before the counter is bumped on the UI thread.
        if (this.activity.durationSeconds == 5 && this.activity.pendingCode == 0) {
            VoiceActivity.requestCallInfo(this.activity);
        }
        // The UI update counts the second and shows the call time in the status text.
        this.activity.runOnUiThread(() -> {
            this.activity.durationSeconds++;
            // For example 125 seconds shows as 02:05.
            this.activity.statusText.setText(String.format("%02d:%02d", this.activity.durationSeconds / 60, this.activity.durationSeconds % 60));
        });
    }
}
