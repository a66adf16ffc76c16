/*
 * Answers the confirm and cancel buttons of a payment prompt in a VoiceActivity, with renewMode
 * choosing between the renewal dialog and the pre-call recharge dialog. Cancel ends the call only
 * outside renew mode.
 */
package com.alroza.milsay.ui.activity;

import android.content.Intent;

import app.callback.PaymentCallback;

public final class VoiceRechargeDialogListener implements PaymentCallback {
    public final VoiceActivity activity;

    public final boolean renewMode;

    public VoiceRechargeDialogListener(VoiceActivity voiceActivity, boolean z) {
        this.activity = voiceActivity;
        this.renewMode = z;
    }

    @Override
    public final void cancel() {
        if (!this.renewMode) {
            this.activity.finishCall();
        }
    }

    @Override
    public final void confirm() {
        int i = VoiceActivity.DEFAULT_CALL_STATE;
        VoiceActivity voiceActivity = this.activity;
        if (this.renewMode) {
            voiceActivity.getClass();
            Intent intent = new Intent();
            intent.setClass(voiceActivity, RenewRechargeDialog.class);
            // price is divided by 100.0 and sent as a double; e.g. 150 becomes 1.5.
            intent.putExtra("price", voiceActivity.price / 100.0);
            // The remaining call seconds go under the extra key lm_time.
            intent.putExtra("lm_time", voiceActivity.remainingSeconds);
            voiceActivity.intentLauncher3.launch(intent);
            return;
        }
        // Outside renew mode the ringtone stops before RechargeChatDialog opens with the free
        // seconds and the same price conversion.
        voiceActivity.stopRingtone();
        Intent intent2 = new Intent();
        intent2.setClass(voiceActivity, RechargeChatDialog.class);
        intent2.putExtra("free_time", voiceActivity.freeChatSeconds);
        intent2.putExtra("price", voiceActivity.price / 100.0);
        // Activities above an existing instance are cleared.
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        voiceActivity.mIntentLauncher.launch(intent2);
    }
}
