// Stand-in for FlutterBoost's EventListener (com.idlefish.flutterboost), which is not served: a
// native listener of the events sent under one key.
package com.idlefish.flutterboost;

import java.util.Map;

public interface EventListener {
    void onEvent(String key, Map<String, Object> args);
}
