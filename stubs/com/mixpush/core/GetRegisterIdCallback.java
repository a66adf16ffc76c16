// Stand-in for the MixPush library's register-id callback (not served): told the platform and token once known.
package com.mixpush.core;

public abstract class GetRegisterIdCallback {
    public abstract void onResult(MixPushPlatform platform);
}
