/*
 * Work posted from VoiceActivity's event handler, with mode choosing the job. Mode 0 counts one
 * more event in callCount and, from the second event on, requests call info and shows the
 * connected view. Any other mode renews the voice engine's token with the activity's callRoute
 * when the engine exists.
 */
package com.alroza.milsay.ui.activity;

import android.util.Log;

import io.agora.rtc.RtcEngine;

public final class VoiceEngineTaskRunnable implements Runnable {
    public final VoiceActivity.VoiceEventHandler handler;
    public final int mode;

    public VoiceEngineTaskRunnable(VoiceActivity.VoiceEventHandler voiceEventHandler, int i) {
        this.mode = i;
        this.handler = voiceEventHandler;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                VoiceActivity.VoiceEventHandler eventHandler = this.handler;
                eventHandler.activity.callCount++;
                VoiceActivity callActivity = this.handler.activity;
                // At a callCount of 1 nothing happens; at 2 and at every later event both calls
                // run again.
                if (callActivity.callCount >= 2) {
                    VoiceActivity.requestCallInfo(callActivity);
                    VoiceActivity.showConnectedView(callActivity);
                    break;
                }
                break;
            default:
                VoiceActivity voiceActivity = this.handler.activity;
                Log.i(voiceActivity.TAG, "onRequestToken");
                RtcEngine rtcEngine = voiceActivity.rtcEngine;
                if (rtcEngine != null) {
                    rtcEngine.renewToken(voiceActivity.callRoute);
                    break;
                }
                break;
        }
    }
}
