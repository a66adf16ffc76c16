/*
 * Handles a remote user leaving a voice call: it logs the uid and reason, and reacts only when the
 * uid, as a decimal string, equals the activity's rtmUid and the activity is not finishing. It
 * then tells the user, posts a close event, ends the call and adds a network-error toast for
 * reason 1.
 */
package com.alroza.milsay.ui.activity;

import com.alroza.milsay.ui.activity.VoiceActivity.VoiceEventHandler;

import android.util.Log;
import android.view.View;

import app.helper.LiveBusHelper;

public final class VoiceUserOfflineTask implements Runnable {

    public final VoiceEventHandler listener;

    public final int uid;

    public final int reason;

    @Override // java.lang.Runnable
    public final void run() {
        VoiceActivity voiceActivity = this.listener.activity;
        StringBuilder sb = new StringBuilder("onUserOffline uid: ");
        int i = this.uid;
        sb.append(i);
        sb.append(" reason:");
        int i2 = this.reason;
        sb.append(i2);
        Log.i(voiceActivity.TAG, sb.toString());
        // e.g. uid 1234 matches only an rtmUid of "1234".
        boolean equals = String.valueOf(i).equals(voiceActivity.rtmUid);
        if (equals) {
            if (voiceActivity.isFinishing()) {
                return;
            }
            voiceActivity.showMessage("对方已挂断");
            Log.i(voiceActivity.TAG, "onUserLeft");
            // Posts the string live_gift_close_live on the live bus under the same key.
            LiveBusHelper.postString("live_gift_close_live", "live_gift_close_live");
        } else {
            return;
        }
        // hangUpByUser is set before either path below ends the call.
        voiceActivity.hangUpByUser = true;
        // With the connected layout visible the call is hung up with code 4 and reason
        // endByPerson; otherwise it is only finished.
        if (voiceActivity.connectedLayout.getVisibility() == View.VISIBLE) {
            voiceActivity.hangUpCall(4, "endByPerson");
        } else {
            voiceActivity.finishCall();
        }
        if (i2 == 1) {
            voiceActivity.showToast("网络异常，语音结束");
        }
    }

    public VoiceUserOfflineTask(VoiceEventHandler voiceEventHandler, int i, int i2) {
        this.listener = voiceEventHandler;
        this.uid = i;
        this.reason = i2;
    }
}
