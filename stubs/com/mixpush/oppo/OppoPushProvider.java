// Stand-in for the MixPush oppo provider (not served): supported on OPPO, OnePlus and realme devices; registration as in BaseMixPushProvider.
package com.mixpush.oppo;

import android.content.Context;

import com.mixpush.core.BaseMixPushProvider;

public class OppoPushProvider extends BaseMixPushProvider {
    @Override
    public boolean isSupport(Context context) {
        return manufacturerIs("oppo", "oneplus", "realme");
    }

    @Override
    public String getPlatformName() {
        return "oppo";
    }
}
