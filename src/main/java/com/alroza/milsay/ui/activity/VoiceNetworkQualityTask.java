/*
 * A Runnable that handles one RTC engine event, with kind choosing one of two handlers. For kind 0
 * the handler is a VoiceEventHandler and both ints are checked as level values; otherwise it is a
 * LiveChannelEventHandler and the ints are a user id and an offline reason.
 */
package com.alroza.milsay.ui.activity;

import com.alroza.milsay.ui.activity.VoiceActivity.VoiceEventHandler;

import android.widget.Toast;

import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import io.agora.rtc.IRtcEngineEventHandler;

import app.ui.callback.LiveChannelEventHandler;
import app.ui.callback.LiveChannelPositionTask;
import app.util.ToastUtil;

public final class VoiceNetworkQualityTask implements Runnable {

    public final int kind;
    public final IRtcEngineEventHandler handler;
    public final int uid;
    public final int reason;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.reason;
        int i2 = this.uid;
        // kind 0 warns about poor voice call quality, any other kind handles a live channel user going offline
        switch (this.kind) {
            case 0: {
                VoiceActivity voiceActivity = ((VoiceEventHandler) this.handler).activity;
                // Each value is tested on its own, so when both are 4, 5 or 6 the poor-network
                // toast is shown twice.
                if (i2 == 4 || i2 == 5 || i2 == 6) {
                    Toast.makeText(voiceActivity, "目前网络质量很差，会影响通话质量，请切换网络", 1).show();
                }
                if (i == 4 || i == 5 || i == 6) {
                    Toast.makeText(voiceActivity, "目前网络质量很差，会影响通话质量，请切换网络", 1).show();
                }
                return;
            }
            default: {
                LiveChannelFragment fragment = ((LiveChannelEventHandler) this.handler).fragment;
                // When the uid is the host's RTM uid, reason 1 adds a host-dropped toast, then the
                // reason is stored and host-offline handling runs with an empty string.
                if (i2 == fragment.liveInfo.getRtmUid()) {
                    if (i == 1) {
                        fragment.toastUtil.getClass();
                        ToastUtil.show("主播掉线了～");
                    }
                    fragment.offlineReason = i;
                    fragment.handleHostOffline("");
                } else {
                    // Any other uid is handed to a LiveChannelPositionTask posted by the fragment.
                    fragment.postTask(new LiveChannelPositionTask(fragment, i2));
                }
                return;
            }
        }
    }

    /**
     * Argument order is handler, first int, second int, kind; the first int lands in uid and the
     * second in reason.
     */
    public VoiceNetworkQualityTask(IRtcEngineEventHandler iRtcEngineEventHandler, int i, int i2, int i3) {
        this.kind = i3;
        this.handler = iRtcEngineEventHandler;
        this.uid = i;
        this.reason = i2;
    }
}
