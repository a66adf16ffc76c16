// Stand-in for the MixPush library's MixPushClient (not served): the providers loaded by class name,
// the one chosen for notifications (and pass-through), and the register-id query.
package com.mixpush.core;

import android.content.Context;
import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.Map;

public class MixPushClient {
    private static MixPushClient instance;

    public final Map<String, BaseMixPushProvider> platforms = new LinkedHashMap<>();
    public final MixPushHandler handler = new MixPushHandler();
    public BaseMixPushProvider notificationPlatform;
    public BaseMixPushProvider passThroughPlatform;

    public static synchronized MixPushClient getInstance() {
        if (instance == null) {
            instance = new MixPushClient();
        }
        return instance;
    }

    /** Loads a provider by its class name; a provider that is not in the build is skipped. */
    public void addPlatformProvider(String className) {
        try {
            BaseMixPushProvider provider = (BaseMixPushProvider) Class.forName(className).getDeclaredConstructor().newInstance();
            platforms.put(provider.getPlatformName(), provider);
        } catch (ReflectiveOperationException | ClassCastException e) {
            handler.logger.log("MixPush", "no provider " + className, e);
        }
    }

    /**
     * Asks the notification platform for its token until it has one, then tells the callback;
     * after 10 s without one the callback gets null.
     */
    public static class RegisterIdTask implements Runnable {
        private final MixPushClient client;
        private final long startTime;
        private final GetRegisterIdCallback callback;
        private final Handler handler;
        private final Context context;

        public RegisterIdTask(MixPushClient client, long startTime, GetRegisterIdCallback callback, Handler handler, Context context) {
            this.client = client;
            this.startTime = startTime;
            this.callback = callback;
            this.handler = handler;
            this.context = context;
        }

        @Override
        public void run() {
            BaseMixPushProvider provider = client.notificationPlatform;
            String token = provider == null ? null : provider.getRegisterId(context);
            if (token != null && !token.isEmpty()) {
                callback.onResult(new MixPushPlatform(provider.getPlatformName(), token));
            } else if (System.currentTimeMillis() - startTime < 10_000) {
                handler.postDelayed(this, 500);
            } else {
                callback.onResult(null);
            }
        }
    }
}
