/*
 * Receives the result of a call request. Success logs and runs the success callback. Each non-null
 * failure is logged and, whatever its code, passed to RtmManager.handleError along with the
 * manager and the failure callback.
 */
package app.rtm;

import android.util.Log;


import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 请求呼叫回调
 */
public final class RequestCallCallback implements ResultCallback<Void> {
    
    public final RtmManager manager;
    
    public final Function0<Unit> onSuccessCallback;
    
    public final Function1<Integer, Unit> onFailureCallback;
    
    public RequestCallCallback(Function0<Unit> onSuccessCallback, RtmManager manager, Function1<Integer, Unit> onFailureCallback) {
        this.onSuccessCallback = onSuccessCallback;
        this.manager = manager;
        this.onFailureCallback = onFailureCallback;
    }

    public void onFailure(ErrorInfo errorInfo) {
        // A null error is neither logged nor reported, so this object runs neither callback for
        // it.
        if (errorInfo != null) {
            Log.d("MRTMManager", "请求呼叫失败：" + errorInfo.getErrorCode());
            RtmManager.handleError(this.manager, errorInfo, this.onFailureCallback);
        }
    }

    public void onSuccess(Void unused) {
        Log.d("MRTMManager", "请求呼叫成功");
        this.onSuccessCallback.invoke();
    }
}
