/*
 * Deferred action for WebBrowserActivity that asks for the image-reading and camera permissions in
 * one request and passes the outcome, along with the stored Boolean flag, to
 * WebPermissionCallback.
 */
package com.alroza.milsay.ui.activity;

import app.helper.PermissionRequester;
import kotlin.jvm.functions.Function0;

public final class WebBrowserPermissionAction implements Function0 {
    public final WebBrowserActivity activity;
    public final Boolean flag;

    public WebBrowserPermissionAction(WebBrowserActivity webBrowserActivity, Boolean bool) {
        this.activity = webBrowserActivity;
        this.flag = bool;
    }

    @Override
    public final Object invoke() {
        int i = WebBrowserActivity.MODE_DEFAULT;
        WebBrowserActivity webBrowserActivity = this.activity;
        webBrowserActivity.getClass();
        // The flag is passed on unchanged and, being a boxed Boolean, may be null.
        new PermissionRequester(webBrowserActivity).requestPermissions(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"}, new WebPermissionCallback(webBrowserActivity, this.flag));
        return null;
    }
}
