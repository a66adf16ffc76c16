// Stand-in for the MixPush vivo provider (not served): supported on vivo and iQOO devices; turning
// push on reports a state to b(provider, state) (the app's TagRouter, an IPushActionListener, calls it
// too), and state 0 (on) delivers the token.
package com.mixpush.vivo;

import android.content.Context;

import com.mixpush.core.BaseMixPushProvider;
import com.mixpush.core.MixPushClient;
import com.mixpush.core.RegisterType;

public class VivoPushProvider extends BaseMixPushProvider {
    private Context context;

    @Override
    public boolean isSupport(Context context) {
        return manufacturerIs("vivo", "iqoo");
    }

    @Override
    public String getPlatformName() {
        return "vivo";
    }

    @Override
    public void register(Context context, RegisterType type) {
        this.context = context.getApplicationContext();
        b(this, 0);
    }

    /** The turn-on-push state: 0 is on. */
    public static void b(VivoPushProvider provider, int state) {
        if (state == 0 && provider.context != null) {
            provider.deliverToken(provider.context);
        } else {
            MixPushClient.getInstance().handler.logger.log("MixPush", "vivo turnOnPush state " + state);
        }
    }
}
