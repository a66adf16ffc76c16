// Stand-in for the NIM SDK's SDKOptions: the options the app hands to NIMClient.config (kept, not acted on: no
// background wake-up or vendor push exists in process).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;

public class SDKOptions {
    public boolean disableAwake;
    public boolean sessionReadAck;
    public MixPushConfig mixPushConfig;
}
