/*
 * Receives the result of accepting a call. Success is logged and runs the success callback.
 * Failure is logged and, except for a small set of ignored codes, is passed to
 * RtmManager.handleError along with the manager and the failure callback.
 */
package app.rtm;

import android.util.Log;

import com.alroza.milsay.ui.activity.VoiceActivityRunnable;
import com.alroza.milsay.ui.activity.VoiceActivityErrorHandler;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 接受呼叫回调
 */
public final class AcceptCallCallback implements ResultCallback<Void> {

    public final RtmManager manager;

    public final Function0<Unit> onSuccessCallback;

    public final Function1<? super Integer, Unit> onFailureCallback;

    public AcceptCallCallback(VoiceActivityRunnable onSuccessCallback, RtmManager manager, VoiceActivityErrorHandler onFailureCallback) {
        this.onSuccessCallback = onSuccessCallback;
        this.manager = manager;
        this.onFailureCallback = onFailureCallback;
    }

    public void onFailure(ErrorInfo errorInfo) {

        Log.e("MRTMManager", "接受呼叫失败:" + (errorInfo != null ? errorInfo.getErrorCode() : -1));
        // A null error becomes -1. That falls to default but then stops at the null check below,
        // so it is only logged and never reported.
        int code = errorInfo != null ? errorInfo.getErrorCode() : -1;
        switch (code) {
            // 错误码 0、4、5 不作处理
            case 0:
            case 4:
            case 5:
                break;
            // Example: code 1 reaches handleError, while code 4 is only logged.
            default:
                // 使用 callback 处理错误
                if (errorInfo != null) {
                    RtmManager.handleError(this.manager, errorInfo, this.onFailureCallback);
                }
                break;
        }
    }

    public void onSuccess(Void unused) {

        Log.d("MRTMManager", "接受呼叫成功");
        // The success callback runs on whatever thread delivers this result, because no thread
        // switch happens here.
        this.onSuccessCallback.invoke();

    }
}
