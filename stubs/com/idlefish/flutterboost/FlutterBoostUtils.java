// Stand-in for FlutterBoost's FlutterBoostUtils (com.idlefish.flutterboost), which is not served:
// the unique id given to a page that was pushed without one.
package com.idlefish.flutterboost;

import java.util.UUID;

public class FlutterBoostUtils {

    public static String createUniqueId(String name) {
        return UUID.randomUUID().toString() + "_" + name;
    }
}
