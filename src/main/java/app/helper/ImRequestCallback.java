/*
 * Adapts a message-search RequestCallback to two Kotlin functions. A non-null message list goes to
 * the success function, and a failure code goes boxed to the failure function. Exceptions are only
 * logged.
 */
package app.helper;

import android.util.Log;

import com.alroza.milsay.ui.activity.SearchErrorHandler;
import com.alroza.milsay.ui.activity.SearchSuccessCallback;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImRequestCallback implements RequestCallback {
    public final Function1<List<? extends IMMessage>, Unit> successCallback;

    public final Function1<Integer, Unit> failureCallback;

    /**
     * Both handlers are cast to the raw Function1, so their types must implement Function1 or the
     * constructor throws ClassCastException.
     */
    public ImRequestCallback(SearchSuccessCallback successCallback, SearchErrorHandler failureCallback) {
        this.successCallback = (Function1) successCallback;
        this.failureCallback = (Function1) failureCallback;
    }

    @Override // com.netease.nimlib.sdk.RequestCallback
    public final void onException(Throwable throwable) {
        String message;
        if (throwable != null && (message = throwable.getMessage()) != null) {
            Log.e("TAG", message);
        }
    }

    @Override // com.netease.nimlib.sdk.RequestCallback
    public final void onFailed(int code) {
        this.failureCallback.invoke(Integer.valueOf(code));
    }

    @Override // com.netease.nimlib.sdk.RequestCallback
    public final void onSuccess(Object result) {
        // A null result is dropped without calling either function.
        List list = (List) result;
        if (list != null) {
            this.successCallback.invoke(list);
        }
    }
}
