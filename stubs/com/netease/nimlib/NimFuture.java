// Part of the IM stand-in (com.netease.nimlib): the answer of one request, already known, handed to the callback set
// on it.
package com.netease.nimlib;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

final class NimFuture<T> implements InvocationFuture<T> {
    private final int code;
    private final T result;
    private final Throwable error;

    private NimFuture(int code, T result, Throwable error) {
        this.code = code;
        this.result = result;
        this.error = error;
    }

    static <T> NimFuture<T> success(T result) {
        return new NimFuture<>(NimServer.OK, result, null);
    }

    static <T> NimFuture<T> failed(int code) {
        return new NimFuture<>(code, null, null);
    }

    static <T> NimFuture<T> exception(Throwable error) {
        return new NimFuture<>(0, null, error);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (error != null) {
            callback.onException(error);
        } else if (code == NimServer.OK) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
