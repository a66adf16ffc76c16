/*
 * One click listener class serving three buttons of a VoiceActivity, chosen by kind. Kind 0 logs a
 * recharge analytics event and opens the wallet URI on the app's scheme. Kind 1 re-checks whether
 * the peer is online and closes the balance dialog. Any other kind opens LiveGiftBottomActivity
 * through the activity's intent launcher.
 */
package com.alroza.milsay.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alroza.milsay.R;
import com.alroza.milsay.bean.LivePreEntity;
import com.alroza.milsay.ui.activity.liveGift.View.LiveGiftBottomActivity;
import com.umeng.analytics.MobclickAgent;

import app.helper.UrlUtils;

public final class VoiceClickListener implements View.OnClickListener {

    public final int kind;

    public final VoiceActivity activity;

    public VoiceClickListener(VoiceActivity voiceActivity, int i) {
        this.kind = i;
        this.activity = voiceActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // kind is fixed at construction; e.g. kind 2 takes the default branch.
        switch (this.kind) {
            case 0:
                VoiceActivity voiceActivity = this.activity;
                int i = VoiceActivity.DEFAULT_CALL_STATE;
                voiceActivity.getClass();
                MobclickAgent.onEvent(voiceActivity, "chat_invite_recharge");
                UrlUtils.handleUri(voiceActivity, voiceActivity.getString(R.string.scheme) + "://wallet");
                return;
            case 1:
                VoiceActivity voiceActivity2 = this.activity;
                // While isHint is false the click does nothing.
                if (voiceActivity2.isHint) {
                    voiceActivity2.queryPeerOnline();
                    voiceActivity2.balanceDialog.dismiss();
                    return;
                }
                return;
            default:
                VoiceActivity voiceActivity3 = this.activity;
                int i2 = VoiceActivity.DEFAULT_CALL_STATE;
                voiceActivity3.getClass();
                Intent intent = new Intent();
                intent.setClass(voiceActivity3, LiveGiftBottomActivity.class);
                // The call source is sent under the extra key r.
                intent.putExtra("r", voiceActivity3.callSource);
                LivePreEntity livePreEntity = new LivePreEntity();
                // A fresh entity has its uid checked; when that is 0 a new entity gets the peer
                // uid and channel chat.
                if (livePreEntity.getUid() == 0) {
                    livePreEntity = new LivePreEntity();
                    // Integer.parseInt throws NumberFormatException if uid is not a decimal int.
                    livePreEntity.setUid(Integer.parseInt(voiceActivity3.uid));
                    livePreEntity.setChannel("chat");
                }
                intent.putExtra("liveEntity", livePreEntity);
                // The result of LiveGiftBottomActivity returns to intentLauncher's callback in
                // VoiceActivity.
                voiceActivity3.intentLauncher.launch(intent);
                return;
        }
    }
}
