/*
 * No-argument action whose behaviour is picked by the code given at construction: code 0 ends the
 * call held by a VoiceCallCallback target, while any other code asks for image-reading and camera
 * permissions for a LiveChannelFragment target and sends the result to a PermissionResultHandler.
 * Both branches return null rather than Unit.
 */
package com.alroza.milsay.ui.activity;

import app.helper.PermissionRequester;
import app.ui.callback.PermissionResultHandler;

import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import kotlin.jvm.functions.Function0;

public final class LiveChannelPermissionAction implements Function0<kotlin.Unit> {
    /**
     * The target must match the code, a VoiceCallCallback for 0 and a LiveChannelFragment
     * otherwise, or the cast in invoke throws ClassCastException.
     */
    public LiveChannelPermissionAction(int i, Object obj) {
        action = i;
        target = obj;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (action) {
            case 0:
                ((VoiceCallCallback) target).voiceActivity.finishCall();
                return null;

            default:
                LiveChannelFragment fragment = (LiveChannelFragment) target;
                int i = LiveChannelFragment.DEFAULT_STATE;
                fragment.getClass();
                new PermissionRequester(fragment).requestPermissions(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"}, new PermissionResultHandler(fragment));
                return null;
        }
    }

    public final int action;
    public final Object target;
}
