// Stand-in for the MixPush meizu provider (not served): supported on Meizu devices; registration as in BaseMixPushProvider.
package com.mixpush.meizu;

import android.content.Context;

import com.mixpush.core.BaseMixPushProvider;

public class MeizuPushProvider extends BaseMixPushProvider {
    @Override
    public boolean isSupport(Context context) {
        return manufacturerIs("meizu");
    }

    @Override
    public String getPlatformName() {
        return "meizu";
    }
}
