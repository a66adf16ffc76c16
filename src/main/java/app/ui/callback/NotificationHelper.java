/*
 * Static one-line forwarders to platform notification, accessibility and android.icu APIs, keeping
 * no state of their own. Every wrapped API needs API 24 or higher. newBigDecimal feeds the
 * recharge price calculation in LiveChannelToolClickListener, which calls it only on API 24 and
 * above, right after noOp.
 */
package app.ui.callback;

import android.app.Notification;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RemoteViews;

public final class NotificationHelper {

    public static void hideFromAccessibility(AccessibilityNodeInfo info) {
        info.setImportantForAccessibility(false);
    }

    public static Notification.MessagingStyle createMessagingStyle(CharSequence title) {
        return new Notification.MessagingStyle(title);
    }

    public static android.icu.math.BigDecimal newBigDecimal(int val) {
        // The int becomes a whole number with scale 0, so 250 gives exactly 250.
        return new android.icu.math.BigDecimal(val);
    }

    public static android.icu.util.TimeZone getUtcTimeZone() {
        // The zone is looked up by its ID "UTC" and comes from android.icu, not java.util.
        return android.icu.util.TimeZone.getTimeZone("UTC");
    }

    public static void noOp() {}

    public static void setCustomHeadsUpView(
            Notification.Builder builder, RemoteViews views) {
        builder.setCustomHeadsUpContentView(views);
    }

    public static void addMessage(
            Notification.MessagingStyle style, Notification.MessagingStyle.Message message) {
        style.addMessage(message);
    }
}
