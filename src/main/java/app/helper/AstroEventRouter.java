/*
 * Turns any FlutterBoost event into a LiveBusHelper string post, chosen by the type fixed at
 * construction. The event key and map are never read.
 */
package app.helper;

import java.util.Map;

import com.idlefish.flutterboost.EventListener;

public final class AstroEventRouter implements EventListener {
    public final int type;

    public AstroEventRouter(int type) {
        this.type = type;
    }

    @Override
    public final void onEvent(String key, Map<String, Object> map) {
        switch (this.type) {
            case 0:
                LiveBusHelper.postString("refresh_astro_data", "refresh_astro_data");
                return;
            // Every type other than 0 lands here, so an unknown type posts the store-jump event.
            default:
                LiveBusHelper.postString("jump_application_store", "jump_application_store");
                return;
        }
    }
}
