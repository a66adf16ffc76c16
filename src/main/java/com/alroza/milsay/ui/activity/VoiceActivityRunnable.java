/*
 * No-argument action for the voice call screen picked by action code: 0 joins the call's channels,
 * 1 switches the screen to its connected view, and any other code requests the record permission.
 * The target is a VoiceActivity for 0 and 1 and a VoiceCallCallback otherwise.
 */
package com.alroza.milsay.ui.activity;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

public final class VoiceActivityRunnable implements Function0<kotlin.Unit> {
    public VoiceActivityRunnable(int i, Object obj) {
        action = i;
        target = obj;
    }

    @Override
    public final kotlin.Unit invoke() {
        int i = action;
        Object obj = target;
        switch (i) {
            case 0:
                VoiceActivity activity = (VoiceActivity) obj;
                // An accepted invitation joins the call's channels with the token it carried.
                activity.joinChannel(activity.getToToken());
                return null;

            case 1:
                Activity activity2 = (VoiceActivity) obj;
                int defaultCallState = VoiceActivity.DEFAULT_CALL_STATE;
                activity2.getClass();
                // The view change is posted to the UI thread, so invoke itself need not run there.
                activity2.runOnUiThread(() -> VoiceActivity.showConnectedView((VoiceActivity) activity2));
                return null;

            default:
                // The permission is requested for the activity the callback wraps.
                VoiceActivity.requestRecordPermission(((VoiceCallCallback) obj).voiceActivity);
                return null;
        }
    }

    public final int action;
    public final Object target;
}
