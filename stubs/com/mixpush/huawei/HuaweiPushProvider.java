// Stand-in for the MixPush huawei provider (not served): supported on Huawei devices; registration
// runs through b(provider, context), the token request that the app's TaggedTask (tag 16) also calls.
package com.mixpush.huawei;

import android.content.Context;

import com.mixpush.core.BaseMixPushProvider;
import com.mixpush.core.RegisterType;

public class HuaweiPushProvider extends BaseMixPushProvider {
    @Override
    public boolean isSupport(Context context) {
        return manufacturerIs("huawei");
    }

    @Override
    public String getPlatformName() {
        return "huawei";
    }

    @Override
    public void register(Context context, RegisterType type) {
        Context app = context.getApplicationContext();
        new Thread(() -> b(this, app)).start();
    }

    /** Token request, run off the main thread. */
    public static void b(HuaweiPushProvider provider, Context context) {
        provider.deliverToken(context);
    }
}
