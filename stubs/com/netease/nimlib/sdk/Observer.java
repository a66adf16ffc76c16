// Stand-in for the NIM SDK's Observer (com.netease.nimlib.sdk): one event handed to a registered observer.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
