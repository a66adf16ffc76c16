// Stand-in for FlutterBoost (com.idlefish.flutterboost), the host of Flutter pages, which is not
// served and is not rebuilt. setup() makes the default engine, keeps it in FlutterEngineCache,
// follows the activity on top, and hands the engine to the app's callback. With no Dart side,
// open() hands each route to the app's delegate as a Flutter page, and sendEventToNative() calls
// the listeners added for that key, as the Dart pages would.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterBoost {

    public static final String ENGINE_ID = "flutter_boost_default_engine";

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private final Map<String, LinkedList<EventListener>> listeners = new HashMap<>();
    private FlutterBoostDelegate delegate;
    private Activity topActivity;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        FlutterEngine engine = FlutterEngineCache.getInstance().get(ENGINE_ID);
        if (engine == null) {
            // The engine is only created and cached, with no Dart entrypoint run on it, while
            // FlutterBoost starts the app's Dart code in its engine.
            engine = new FlutterEngine(application);
            FlutterEngineCache.getInstance().put(ENGINE_ID, engine);
        }
        this.delegate = delegate;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    public Activity currentActivity() {
        return topActivity;
    }

    public void open(FlutterBoostRouteOptions options) {
        delegate.pushFlutterRoute(options);
    }

    public ListenerRemover addEventListener(String key, EventListener listener) {
        final LinkedList<EventListener> list;
        synchronized (listeners) {
            LinkedList<EventListener> found = listeners.get(key);
            if (found == null) {
                found = new LinkedList<>();
                listeners.put(key, found);
            }
            found.add(listener);
            list = found;
        }
        return () -> {
            synchronized (listeners) {
                list.remove(listener);
            }
        };
    }

    public void sendEventToNative(String key, Map<String, Object> args) {
        List<EventListener> targets;
        synchronized (listeners) {
            LinkedList<EventListener> list = listeners.get(key);
            targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (EventListener listener : targets) {
            listener.onEvent(key, args);
        }
    }
}
