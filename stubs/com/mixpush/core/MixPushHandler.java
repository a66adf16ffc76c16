// Stand-in for the MixPush library's handler (not served): holds the logger and the app's receiver.
package com.mixpush.core;

public class MixPushHandler {
    public final MixPushLogger logger = new MixPushLogger();
    public MixPushReceiver receiver;
}
