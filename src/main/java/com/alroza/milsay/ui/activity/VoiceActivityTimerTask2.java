package com.alroza.milsay.ui.activity;

import java.util.TimerTask;

/**
 * Timer tick for the voice call that also posts a UI update on every run.
 */
public final class VoiceActivityTimerTask2 extends TimerTask {
    public final VoiceActivity activity;

    public VoiceActivityTimerTask2(VoiceActivity voiceActivity) {
        super();
        this.activity = voiceActivity;
    }

    @Override
    public final void run() {
        // Call info is fetched only at the 5 second mark and only while no connected reply has set
        // pendingCode.
        if (this.activity.durationSeconds == 5 && this.activity.pendingCode == 0) {
            VoiceActivity.requestCallInfo(this.activity);
        }
        this.activity.runOnUiThread(new androidx.appcompat.widget.n0_2(15, this));
    }
}
