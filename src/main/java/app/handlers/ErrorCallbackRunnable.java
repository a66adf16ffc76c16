/*
 * Sends the process id, token and auth code to the login service through a new ApiClient. The
 * request is subscribed on the io scheduler, and its result is observed on the Android main thread
 * by a LoginCallback bound to the given OneLoginManager. The outcome therefore reaches the manager
 * only after run has returned.
 */
package app.handlers;

import app.login.LoginCallback;
import app.login.OneLoginManager;
import app.network.ApiClient;

import com.alroza.milsay.bean.OneLoginBody;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deferred callback chosen by type, with four args cast per case; callers must match each case's
 * order. The program builds type 1 (the one-click login token exchange).
 */
public final class ErrorCallbackRunnable implements Runnable {
    public final int type;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    @Override
    public final void run() {
        int i = this.type;
        Object fourth = this.arg4;
        Object third = this.arg3;
        Object second = this.arg2;
        Object first = this.arg1;
        switch (i) {
            // Only type 1 has a case; any other type falls out of the switch and run does nothing.
            case 1:
                String processId = (String) second;
                String token = (String) third;
                String authCode = (String) fourth;
                OneLoginManager oneLoginManager = (OneLoginManager) first;
                // getClass throws NullPointerException on a null manager, so a missing manager
                // fails before any request is sent.
                oneLoginManager.getClass();
                JSONObject json = new JSONObject();
                try {
                    json.put("process_id", processId);
                    json.put("token", token);
                    json.put("authcode", authCode);
                } catch (JSONException e) {
                    // A JSONException is only printed, and the request below is still sent.
                    e.printStackTrace();
                }
                // OneLoginBody takes process id, token and auth code in that order, which is why
                // arg2, arg3 and arg4 must be passed in that order.
                new ApiClient(null).service.oneLogin(new OneLoginBody(processId, token, authCode)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginCallback(oneLoginManager));
                return;
        }
    }

    public ErrorCallbackRunnable(Object arg1, Object arg2, Object arg3, Object arg4, int type) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }
}
