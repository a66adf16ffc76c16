/*
 * Static wrappers that each forward straight to one platform call, plus a factory for a BigDecimal
 * of 100. Every wrapped call and android.icu.math.BigDecimal need API 24 or higher, so callers
 * must check the platform version before using them.
 */
package app.ui.callback;

import android.app.Notification;
import android.icu.math.BigDecimal;
import android.net.Uri;
import android.widget.RemoteViews;

public final class NotificationBuilderHelper {

    public static void noOpFirst() {}

    public static BigDecimal hundredDecimal() {
        // Each call makes a new instance.
        return new BigDecimal(100);
    }

    public static void noOpSecond() {}

    public static void setGeneratedRepliesAllowed(
            Notification.Action.Builder builder, boolean allowed) {
        builder.setAllowGeneratedReplies(allowed);
    }

    public static void applyBigContentView(
            Notification.Builder builder, RemoteViews views) {
        builder.setCustomBigContentView(views);
    }

    public static void setMessageData(
            Notification.MessagingStyle.Message message, String mimeType, Uri uri) {
        message.setData(mimeType, uri);
    }
}
