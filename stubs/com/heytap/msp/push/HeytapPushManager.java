// Stand-in for Heytap (OPPO) push's HeytapPushManager (not served; no Heytap server here): register
// answers code 0 with a register id of this install, or an error before init.
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static boolean initialized;

    /**
     * The debug flag is ignored in this stub, while in Heytap's SDK this argument turns on the
     * SDK's own logging.
     */
    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!initialized) {
            main.post(() -> callback.onError(-1, "HeytapPushManager not initialized"));
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("heytap_push_stand_in", Context.MODE_PRIVATE);
        // Any app key is accepted without a check, and no Heytap server is asked: the id is made
        // here once per app key and then read back from preferences.
        String id = prefs.getString(appKey, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(appKey, id).apply();
        }
        String registerId = id;
        main.post(() -> callback.onRegister(0, registerId));
    }
}
