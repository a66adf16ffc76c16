/*
 * Handles the reply to the call-connected request in VoiceActivity. It first sets pendingCode to
 * 1, which keeps VoiceActivityTimerTask2 from requesting call info; on success this happens only
 * while the activity is open. The status then decides the outcome: 0 goes on to a balance check,
 * while every other status ends the call in one of several ways, showing a server message when one
 * is present.
 */
package com.alroza.milsay.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.alroza.milsay.bean.VoiceConnectedEntity;

import app.network.ApiException;
import app.network.ApiObserver;

public final class VoiceConnectedCallback extends ApiObserver {
    public final VoiceActivity activity;

    public VoiceConnectedCallback(VoiceActivity voiceActivity) {
        super();
        this.activity = voiceActivity;
    }

    @Override
    public final void onSuccess(Object resultObj) {
        VoiceConnectedEntity resultBean = (VoiceConnectedEntity) resultObj;
        VoiceActivity voiceActivity = this.activity;
        if (!voiceActivity.isFinishing()) {
            voiceActivity.pendingCode = 1;
            Log.i(voiceActivity.TAG, "connected：" + resultBean.getStatus());
            if (resultBean.getStatus() == 0) {
                voiceActivity.checkBalance();
                return;
            }
            // Statuses -1 and 3 skip the branches below and reach the plain finishCall at the end.
            if (resultBean.getStatus() != -1) {
                if (resultBean.getStatus() != 3) {
                    if (resultBean.getStatus() == 4) {
                        if (!TextUtils.isEmpty(resultBean.getMsg())) {
                            voiceActivity.showToast(resultBean.getMsg());
                        } else {
                            // Status 4 without a server message shows fixed text through
                            // showMessage instead of a toast, and the connected layout is hidden
                            // before finishing.
                            voiceActivity.showMessage("系统为您结算上次语音费用，大概需要2分钟，稍候拨打~");
                        }
                        voiceActivity.connectedLayout.setVisibility(View.GONE);
                        voiceActivity.finishCall();
                    } else if (resultBean.getStatus() == 1) {
                        if (!TextUtils.isEmpty(resultBean.getMsg())) {
                            voiceActivity.showMessage(resultBean.getMsg());
                        }
                        // Status 1 ends the call with code 7 and a reason string instead of
                        // finishCall.
                        voiceActivity.endCall(7, "getVoiceConnected status 1");
                    } else {
                        if (!TextUtils.isEmpty(resultBean.getMsg())) {
                            voiceActivity.showToast(resultBean.getMsg());
                        }
                        voiceActivity.finishCall();
                    }
                    return;
                }
            }
            voiceActivity.finishCall();
        }
    }

    @Override
    public final void onException(@NonNull ApiException apiException) {
        VoiceActivity voiceActivity = this.activity;
        voiceActivity.pendingCode = 1;
        // A failed request always ends the call with code 1, even if the activity is finishing.
        voiceActivity.endCall(1, "getVoiceConnected exception");
    }

    @Override
    public final void onStart() {
    }
}
