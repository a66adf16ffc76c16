/*
 * Posts the good-evaluate dialog event on LiveBusHelper for every FlutterBoost event it receives,
 * ignoring the key and the map.
 */
package app.helper;

import java.util.Map;

import com.idlefish.flutterboost.EventListener;

public final class GoodEvaluateRouter implements EventListener {
    @Override
    public final void onEvent(String key, Map<String, Object> map) {
        LiveBusHelper.postString("show_good_evaluate_dialog", "show_good_evaluate_dialog");
    }
}
