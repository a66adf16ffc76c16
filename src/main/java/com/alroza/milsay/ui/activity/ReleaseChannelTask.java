/*
 * Releases the channel held by the shared RtmManager instance and does nothing when there is none;
 * VoiceActivityErrorHandler posts it to the UI thread.
 */
package com.alroza.milsay.ui.activity;

import app.rtm.RtmManager;

import io.agora.rtm.RtmChannel;

public final class ReleaseChannelTask implements Runnable {
    @Override
    public final void run() {
        int defaultCallState = VoiceActivity.DEFAULT_CALL_STATE;
        RtmChannel channel = RtmManager.getInstance().getChannel();
        if (channel != null) {
            channel.release();
        }
    }
}
