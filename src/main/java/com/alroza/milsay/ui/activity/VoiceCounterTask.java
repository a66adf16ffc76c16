/*
 * Timer task that adds one to VoiceActivity's chatSeconds on each tick, on the timer's own thread
 * rather than the UI thread.
 */
package com.alroza.milsay.ui.activity;

import java.util.TimerTask;

public final class VoiceCounterTask extends TimerTask {
    public final VoiceActivity activity;

    public VoiceCounterTask(VoiceActivity voiceActivity) {
        super();
        this.activity = voiceActivity;
    }

    @Override
    public final void run() {
        this.activity.chatSeconds++;
    }
}
