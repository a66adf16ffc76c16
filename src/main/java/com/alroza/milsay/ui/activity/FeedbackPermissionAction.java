/*
 * Lambda with no arguments that, when invoked, asks for image-reading and camera permissions for
 * the feedback screen and hands the result to a FeedbackPermissionCallback bound to that same
 * activity; it always returns Unit.
 */
package com.alroza.milsay.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.helper.PermissionRequester;

import kotlin.jvm.internal.Lambda;

public final class FeedbackPermissionAction extends Lambda implements Function0 {
    /**
     * The screen the permission request is made for and the one the result callback reports back
     * to.
     */
    public final FeedbackActivity activity;

    public FeedbackPermissionAction(FeedbackActivity feedbackActivity) {
        super(0);
        activity = feedbackActivity;
    }

    @Override
    public final Object invoke() {
        int i = FeedbackActivity.DEFAULT_STATE;
        FeedbackActivity feedbackActivity = activity;
        feedbackActivity.getClass();
        new PermissionRequester(feedbackActivity).requestPermissions(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"}, new FeedbackPermissionCallback(feedbackActivity));
        return Unit.INSTANCE;
    }
}
