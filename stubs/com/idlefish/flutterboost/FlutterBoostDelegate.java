// Stand-in for FlutterBoost's FlutterBoostDelegate (com.idlefish.flutterboost), which is not
// served: the app's handler of routes, a Flutter page to open in a container activity or a native
// page.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
