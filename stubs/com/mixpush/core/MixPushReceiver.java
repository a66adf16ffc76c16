// Stand-in for the MixPush library's MixPushReceiver (not served): the app's receiver of push events.
package com.mixpush.core;

import android.content.Context;

public abstract class MixPushReceiver {
    public abstract void onRegisterSucceed(Context context, MixPushPlatform platform);
}
