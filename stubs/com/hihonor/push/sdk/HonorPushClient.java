// Stand-in for Honor push's HonorPushClient (not served; no Honor push server here): supported on
// Honor devices only; after init the token request answers with a token of this install.
package com.hihonor.push.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private Context context;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        // Only the manufacturer and brand names are checked here, while Honor's SDK asks whether
        // the device's Honor push service is present.
        return "honor".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND);
    }

    public void init(Context context, boolean autoInitEnabled) {
        // The auto-init flag is ignored here, so no token is ever fetched without a call to
        // getPushToken.
        this.context = context.getApplicationContext();
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (context == null) {
            main.post(() -> callback.onFailure(-1, "HonorPushClient not initialized"));
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("honor_push_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        String result = token;
        main.post(() -> callback.onSuccess(result));
    }
}
