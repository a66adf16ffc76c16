/*
 * Receives the result of a reject-call request. Success logs and runs the success callback.
 * Failure is logged twice, once without and once with its code, and any non-null error then goes
 * to RtmManager.handleError along with the manager and the failure callback.
 */
package app.rtm;

import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 拒绝呼叫回调
 */
public final class RejectCallCallback implements ResultCallback<Void> {
    
    public final RtmManager manager;
    
    public final Function0<Unit> onSuccessCallback;
    
    public final Function1<Integer, Unit> onFailureCallback;
    
    public RejectCallCallback(Function0<Unit> onSuccessCallback, RtmManager manager, Function1<Integer, Unit> onFailureCallback) {
        this.onSuccessCallback = onSuccessCallback;
        this.manager = manager;
        this.onFailureCallback = onFailureCallback;
    }

    public void onFailure(ErrorInfo errorInfo) {

        Log.d("MRTMManager", "拒绝呼叫失败");
        Log.e("MRTMManager", "拒绝呼叫失败：" + (errorInfo != null ? errorInfo.getErrorCode() : -1));

        // A null error is logged as -1 and goes no further, so the failure callback is not reached
        // from here.
        if (errorInfo != null) {
            RtmManager.handleError(this.manager, errorInfo, this.onFailureCallback);
        }
    }

    public void onSuccess(Void unused) {

        Log.d("MRTMManager", "拒绝呼叫成功");

        this.onSuccessCallback.invoke();

    }
}
