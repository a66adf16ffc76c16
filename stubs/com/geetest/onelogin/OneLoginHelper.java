// Stand-in for GeeTest OneLogin's OneLoginHelper (not served; one-click sign-in is a carrier service
// that can't be had here). It answers as the service does on a device where one-click sign-in is
// not available: no pre-fetched token is ever valid, and a token request fails at once, so the app
// keeps to its own SMS-code login.
package com.geetest.onelogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();
    private boolean logEnabled;

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public OneLoginHelper setLogEnable(boolean enabled) {
        logEnabled = enabled;
        return this;
    }

    public OneLoginHelper init(Context context, String appId) {
        log("init " + appId);
        return this;
    }

    /** Pre-fetching a number needs the carrier service; here it is never available. */
    public void register(String appId) {
        log("register: one-click sign-in not available on this device");
    }

    public boolean isPreGetTokenResultValidate() {
        return false;
    }

    /**
     * The config is dropped, unlike the real SDK, which adds the view to its auth page.
     */
    public OneLoginHelper addOneLoginRegisterViewConfig(String id, AuthRegisterViewConfig config) {
        return this;
    }

    public void requestToken(OneLoginThemeConfig config, AbstractOneLoginListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", 500);
            result.put("errorCode", "-20200");
            result.put("msg", "one-click sign-in not available on this device");
        } catch (JSONException ignored) {
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result));
    }

    /**
     * Empty here because no auth page is ever shown; the real SDK closes its auth page.
     */
    public void dismissAuthActivity() {
    }

    public void stopLoading() {
    }

    private void log(String message) {
        if (logEnabled) {
            Log.d("OneLogin", message);
        }
    }
}
