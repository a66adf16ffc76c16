/*
 * Sends app events to Flutter over a method channel bound to the cached default FlutterBoost
 * engine. It does this through one lazily created process-wide instance.
 */
package app.helper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class EventChannelSender {

    public static EventChannelSender instance;

    public MethodChannel channel;

    public final void sendEvent(HashMap map) {
        // The channel is built on first use. While the engine is not yet cached, each call tries
        // again and the event is dropped.
        if (this.channel == null) {
            FlutterEngine engine = FlutterEngineCache.getInstance().get("flutter_boost_default_engine");
            if (engine != null) {
                this.channel = new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "com.topapp.platform/event_channel");
            }
        }
        if (this.channel != null) {
            // The method name is the event key after a fixed prefix. For example, key login gives
            // AppEvent^login, and a missing key gives AppEvent^null.
            String method = "AppEvent^" + map.get("key");
            Object value = map.get("value");
            this.channel.invokeMethod(method, value);
        }
    }

    public static EventChannelSender getInstance() {
        // The outer test skips the lock once the instance exists. The inner test stops two threads
        // that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (EventChannelSender.class) {
                if (instance == null) {
                    instance = new EventChannelSender();
                }
            }
        }
        return instance;
    }
}
