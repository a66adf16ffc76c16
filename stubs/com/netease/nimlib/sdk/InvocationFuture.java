// Stand-in for the NIM SDK's InvocationFuture: the pending answer of a request; the callback set on it gets the answer.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
