// Stand-in for Agora RTM's io.agora.rtm.ResultCallback (the SDK and its server can't be had here):
// the result of one asynchronous RTM call.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
