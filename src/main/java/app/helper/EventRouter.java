/*
 * Handles a FlutterBoost event according to a type fixed at construction. Type 0 posts a welfare
 * refresh only for coupon payments, type 1 refreshes the user status, and any other type posts a
 * consult event.
 */
package app.helper;

import android.text.TextUtils;

import java.util.Map;

import com.idlefish.flutterboost.EventListener;

public final class EventRouter implements EventListener {
    public final int type;

    public EventRouter(int type) {
        this.type = type;
    }

    @Override
    public final void onEvent(String key, Map<String, Object> map) {
        String str;
        switch (this.type) {
            case 0:
                // A pay_type that is missing or not a String becomes null, and then nothing is
                // posted. For example, "coupon" posts refresh_welfare, but an Integer value posts
                // nothing.
                Object value = map.get("pay_type");
                if (value instanceof String) {
                    str = (String) value;
                } else {
                    str = null;
                }
                String payType = str;
                if (payType != null && TextUtils.equals("coupon", payType)) {
                    LiveBusHelper.postString("refresh_welfare", "refresh_welfare");
                    return;
                }
                return;
            case 1:
                UrlUtils.INSTANCE.fetchUserStatus();
                return;
            default:
                LiveBusHelper.postString("goConsultEvent", "goConsultEvent");
                return;
        }
    }
}
