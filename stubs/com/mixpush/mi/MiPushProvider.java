// Stand-in for the MixPush mi provider (not served): supported on Xiaomi devices; registration as in BaseMixPushProvider.
package com.mixpush.mi;

import android.content.Context;

import com.mixpush.core.BaseMixPushProvider;

public class MiPushProvider extends BaseMixPushProvider {
    @Override
    public boolean isSupport(Context context) {
        return manufacturerIs("xiaomi");
    }

    @Override
    public String getPlatformName() {
        return "mi";
    }
}
