// Stand-in for the NIM SDK's NIMClient: hands out the services of the app's in-process IM client (NimCore).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NIMClient {
    private NIMClient() {
    }

    /** Keeps the context (for the file store) and logs in at once when login info is given. */
    public static void config(Context context, LoginInfo info, SDKOptions options) {
        NimCore.setContext(context);
        if (info != null) {
            NimCore.get().login(info);
        }
    }

    /** The in-process client needs no start of its own: it is ready once configured. */
    public static void initSDK() {
    }

    public static <T> T getService(Class<T> service) {
        NimCore core = NimCore.get();
        if (!service.isInstance(core)) {
            throw new IllegalArgumentException("no IM service " + service.getName());
        }
        return service.cast(core);
    }

    public static StatusCode getStatus() {
        return NimCore.get().status();
    }

    /** The stand-in shows no notification of its own (the app builds its own), so there is nothing to switch. */
    public static void toggleNotification(boolean on) {
    }
}
