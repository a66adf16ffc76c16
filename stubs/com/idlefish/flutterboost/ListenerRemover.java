// Stand-in for FlutterBoost's ListenerRemover (com.idlefish.flutterboost), which is not served:
// handed back by addEventListener, it takes that listener off again.
package com.idlefish.flutterboost;

public interface ListenerRemover {
    void remove();
}
