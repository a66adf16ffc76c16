/*
 * A no-argument Kotlin lambda that asks for the READ_MEDIA_IMAGES and CAMERA permissions for an
 * ImChatActivity, hands the outcome to an ImPermissionCallback bound to the same activity, and
 * returns Unit.
 */
package com.alroza.milsay.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.helper.PermissionRequester;
import kotlin.jvm.internal.Lambda;

public final class ImChatPermissionAction extends Lambda implements Function0 {

    public final ImChatActivity activity;

    @Override
    public final Object invoke() {
        int i = ImChatActivity.DEFAULT_STATE;
        ImChatActivity imChatActivity = this.activity;
        imChatActivity.getClass();
        new PermissionRequester(imChatActivity).requestPermissions(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"}, new ImPermissionCallback(imChatActivity));
        return Unit.INSTANCE;
    }

    public ImChatPermissionAction(ImChatActivity imChatActivity) {
        // Arity 0 matches Function0.
        super(0);
        this.activity = imChatActivity;
    }
}
