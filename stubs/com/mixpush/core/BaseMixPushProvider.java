// Stand-in for the MixPush library's BaseMixPushProvider (not served). No vendor push server can be
// had here: a provider registers by taking a token of its own for this install (kept in the app's
// preferences) and hands it to the receiver, as a vendor's registration would.
package com.mixpush.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;
import java.util.UUID;

public abstract class BaseMixPushProvider {

    public abstract boolean isSupport(Context context);

    public abstract String getPlatformName();

    public void register(Context context, RegisterType type) {
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> deliverToken(app));
    }

    /** The token this install got from the platform, or null before registration. */
    public String getRegisterId(Context context) {
        return prefs(context).getString(getPlatformName(), null);
    }

    protected void deliverToken(Context context) {
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString(getPlatformName(), null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(getPlatformName(), token).apply();
        }
        MixPushClient client = MixPushClient.getInstance();
        client.handler.logger.log("MixPush", getPlatformName() + " registered");
        MixPushReceiver receiver = client.handler.receiver;
        if (receiver != null) {
            receiver.onRegisterSucceed(context, new MixPushPlatform(getPlatformName(), token));
        }
    }

    protected static boolean manufacturerIs(String... names) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (manufacturer.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mixpush_stand_in", Context.MODE_PRIVATE);
    }
}
