// Stand-in for the NIM SDK's RequestCallback: the answer to one request of the in-process IM stand-in.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
