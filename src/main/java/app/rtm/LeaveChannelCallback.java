/*
 * Receives the result of leaving a channel. Success logs and runs the success callback, and
 * failure logs its code and reports it only for some codes. Unlike the call callbacks, this one
 * holds no manager and skips RtmManager.handleError.
 */
package app.rtm;

import android.util.Log;


import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 离开频道回调
 */
public final class LeaveChannelCallback implements ResultCallback<Void> {

    public final Function0<Unit> onSuccessCallback;
    public final Function1<Integer, Unit> onFailureCallback;

    public LeaveChannelCallback(Function0<Unit> onSuccessCallback, Function1<Integer, Unit> onFailureCallback) {
        this.onSuccessCallback = onSuccessCallback;
        this.onFailureCallback = onFailureCallback;
    }

    public void onFailure(ErrorInfo errorInfo) {
        Log.d("MRTMManager", "离开频道失败" + (errorInfo != null ? errorInfo.getErrorCode() : -1) + "！");
        // 错误码 0、2、3 不回调失败
        if (errorInfo != null) {
            int code = errorInfo.getErrorCode();
            // Example: code 7 invokes the failure callback with 7, code 2 is only logged, and a
            // null error logs -1 and reports nothing.
            if (code != 0 && code != 2
                    && code != 3) {
                this.onFailureCallback.invoke(errorInfo.getErrorCode());
            }
        }
    }

    public void onSuccess(Void unused) {
        Log.d("MRTMManager", "离开频道成功！");
        this.onSuccessCallback.invoke();
    }
}
