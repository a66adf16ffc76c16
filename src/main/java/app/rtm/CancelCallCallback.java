/*
 * Receives the result of a cancel-call request. Success logs and runs the success callback. Any
 * non-null failure, whatever its code, is logged and passed to RtmManager.handleError along with
 * the manager and the failure callback.
 */
package app.rtm;

import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CancelCallCallback implements ResultCallback<Void> {

    public final RtmManager manager;

    public final Function0<Unit> onSuccessCallback;

    public final Function1<Integer, Unit> onFailureCallback;

    public CancelCallCallback(Function0<Unit> onSuccessCallback, RtmManager manager, Function1<Integer, Unit> onFailureCallback) {
        this.onSuccessCallback = onSuccessCallback;
        this.manager = manager;
        this.onFailureCallback = onFailureCallback;
    }

    public void onFailure(ErrorInfo errorInfo) {
        // A null error is dropped without logging or reporting, so neither callback is run for it.
        if (errorInfo != null) {
            Log.d("MRTMManager", "取消呼叫失败：" + errorInfo.getErrorCode());
            RtmManager.handleError(this.manager, errorInfo, this.onFailureCallback);
        }
    }

    public void onSuccess(Void unused) {
        Log.d("MRTMManager", "取消呼叫成功");
        this.onSuccessCallback.invoke();
    }
}
