/*
 * Reacts to a network event for VoiceActivity: only the value 5 acts, vibrating and showing a
 * toast, and only while the activity is open and the user has not hung up.
 */
package com.alroza.milsay.ui.activity;

public final class VoiceNetworkLostRunnable implements Runnable {
    public final VoiceActivity.VoiceEventHandler handler;
    public final int what;

    public VoiceNetworkLostRunnable(VoiceActivity.VoiceEventHandler voiceEventHandler, int i) {
        this.handler = voiceEventHandler;
        this.what = i;
    }

    @Override
    public final void run() {
        VoiceActivity.VoiceEventHandler eventHandler = this.handler;
        // Any other value does nothing.
        if (this.what == 5) {
            VoiceActivity voiceActivity = eventHandler.activity;
            if (!voiceActivity.isFinishing() && !voiceActivity.hangUpByUser) {
                voiceActivity.vibrate();
                voiceActivity.showToast("失去网络连接");
                return;
            }
            return;
        }
        eventHandler.getClass();
    }
}
