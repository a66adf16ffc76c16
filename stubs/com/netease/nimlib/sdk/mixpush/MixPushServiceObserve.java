// Stand-in for the NIM SDK's MixPushServiceObserve: no vendor push service runs in process, so no token is ever issued
// and the observer is never called.
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.Observer;

public interface MixPushServiceObserve {
    void observeMixPushToken(Observer<? super String> observer, boolean register);
}
