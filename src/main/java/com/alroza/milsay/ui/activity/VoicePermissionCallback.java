/*
 * Receives the outcome of the voice call's recording permission request as two Booleans. When the
 * first is true it starts the RTC engine and routes audio to the earpiece. When the first is false
 * and the second true it opens the app's system settings page; when both are false it shows a
 * no-record message and ends the call. invoke returns null in each case.
 */
package com.alroza.milsay.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.alroza.milsay.R;

import io.agora.rtc.RtcEngine;

import kotlin.jvm.functions.Function2;

public final class VoicePermissionCallback implements Function2 {
    public final VoiceActivity activity;

    public VoicePermissionCallback(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        Boolean bool2 = (Boolean) obj2;
        int i = VoiceActivity.DEFAULT_CALL_STATE;
        VoiceActivity voiceActivity = this.activity;
        voiceActivity.getClass();
        // The Booleans are unboxed, so a null argument throws NullPointerException.
        if (bool.booleanValue()) {
            voiceActivity.initRtcEngine();
            RtcEngine rtcEngine = voiceActivity.rtcEngine;
            // A negative return from setEnableSpeakerphone(false) means the switch to the earpiece
            // failed, and a toast says so.
            if (rtcEngine != null && rtcEngine.setEnableSpeakerphone(false) < 0) {
                voiceActivity.showToast("切换到听筒失败");
            }
        } else if (bool2.booleanValue()) {
            voiceActivity.showToast("请手动授予录音权限");
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", voiceActivity.getPackageName(), null));
            // The settings page opens through intentLauncher2, whose callback receives the return.
            voiceActivity.intentLauncher2.launch(intent);
        } else {
            voiceActivity.showMessage(voiceActivity.getString(R.string.no_record));
            voiceActivity.finishCall();
        }
        return null;
    }
}
