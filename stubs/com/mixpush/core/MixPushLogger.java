// Stand-in for the MixPush library's logger (not served): writes to the Android log.
package com.mixpush.core;

import android.util.Log;

public class MixPushLogger {
    public void log(String tag, String message) {
        Log.d(tag, message);
    }

    public void log(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
