/*
 * Handles a logout result. Success is only logged, while any failure calls initCallManager on the
 * session held by RtmManager.managerHolder.
 */
package app.rtm;

import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

/**
 * 登出RTM回调
 */
public final class LogoutCallback implements ResultCallback<Void> {

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        Log.d("MRTMLoginManager", "logout onFailure！");
        RtmManager.managerHolder.session().initCallManager();
    }

    @Override
    public void onSuccess(Void unused) {
        Log.d("MRTMLoginManager", "logout success！");
    }
}
