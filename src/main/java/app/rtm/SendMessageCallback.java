/*
 * Receives the result of sending a message. Success logs and runs the success callback. Failure
 * logs its code, or -1 for null, and reports the raw code straight to the failure callback without
 * going through RtmManager.handleError.
 */
package app.rtm;

import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 发送消息回调
 */
public final class SendMessageCallback implements ResultCallback<Void> {

    public final Function0<Unit> onSuccessCallback;

    public final Function1<Integer, Unit> onFailureCallback;

    public SendMessageCallback(Function0<Unit> onSuccessCallback, Function1<Integer, Unit> onFailureCallback) {
        this.onSuccessCallback = onSuccessCallback;
        this.onFailureCallback = onFailureCallback;
    }

    public void onFailure(ErrorInfo errorInfo) {
        Log.d("MRTMManager", "发送消息失败" + (errorInfo != null ? errorInfo.getErrorCode() : -1) + "！");
        // Code 0 and a null error are logged but not reported; for example, code 3 invokes the
        // failure callback with 3.
        if (errorInfo != null && errorInfo.getErrorCode() != 0) {
            this.onFailureCallback.invoke(errorInfo.getErrorCode());
        }
    }

    public void onSuccess(Void unused) {
        Log.d("MRTMManager", "发送消息成功！");
        this.onSuccessCallback.invoke();
    }
}
