/*
 * Posts a high-importance notification that opens a deep link inside this app when tapped,
 * choosing the channel id and name by device manufacturer or brand. The link's host token is
 * replaced with the app's own scheme host and wrapped in an immutable PendingIntent. Each post
 * gets a fixed vibration pattern and a random id. An empty link posts nothing, and any exception
 * is swallowed.
 */
package app.helper;

import android.app.NotificationChannel;
import androidx.core.app.NotificationCompat;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alroza.milsay.MyApplication;
import com.alroza.milsay.R;


import java.util.Random;

public final class NotificationHelper {

    public static void showNotification(FragmentActivity fragmentActivity, String title, String content, String link) {
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            NotificationManager notificationManager = (NotificationManager) fragmentActivity.getSystemService("notification");
            Intent intent = new Intent();
            // A null or empty link returns before any notification work, so the caller gets
            // neither a notification nor an error.
            if (TextUtils.isEmpty(link)) {
                return;
            }
            // Replaces every occurrence of the literal host token with the scheme host from
            // resources, so the link resolves against this app's URL scheme.
            String replace = link.replace("birthdayplus", fragmentActivity.getResources().getString(R.string.app_url_scheme_host));
            MyApplication application = MyApplication.instance;
            // Restricting the intent to this package keeps the deep link from resolving to an
            // activity in another app.
            intent.setPackage(MyApplication.getInstance().getPackageName());
            intent.setData(Uri.parse(replace));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_IMMUTABLE stops the receiver from altering the intent; Android 12 and later
            // require either it or FLAG_MUTABLE.
            PendingIntent pendingIntent = PendingIntent.getActivity(fragmentActivity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            // The first value is the delay and the second is the vibration time: wait 1000 ms,
            // then vibrate 1000 ms.
            long[] vibratePattern = {1000, 1000};
            String channelId = "ACCOUNT";
            String channelName = fragmentActivity.getResources().getString(R.string.app_notification_channel_name);
            // Both strings come from the same resource, so on devices that match no branch the
            // channel's display name also serves as its id.
            String defaultChannelId = fragmentActivity.getResources().getString(R.string.app_notification_channel_name);
            String manufacturer = Build.MANUFACTURER;
            // some vendors only show notifications on their own predefined channels
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                // This manufacturer gets both a fixed id and a fixed name. The other named
                // branches keep the ACCOUNT id and change only the name.
                channelId = "112143";
                channelName = "个人账户";
            } else if ("oppo".equalsIgnoreCase(manufacturer) || "oppo".equalsIgnoreCase(Build.BRAND) || "oneplus".equalsIgnoreCase(manufacturer)) {
                channelName = "个人资源变化";
            } else if (!"realme".equalsIgnoreCase(Build.BRAND) && !"vivo".equalsIgnoreCase(manufacturer) && !"vivo".equalsIgnoreCase(Build.BRAND) && !"iqoo".equalsIgnoreCase(Build.BRAND)) {
                if ("huawei".equalsIgnoreCase(manufacturer)) {
                    channelName = "账号动态";
                } else {
                    channelId = defaultChannelId;
                }
            } else {
                channelName = "账号与资产";
            }
            // Notification channels exist only from API 26. Creating a channel whose id already
            // exists is allowed and keeps the user's settings for it.
            if (sdkInt >= 26) {
                notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(fragmentActivity, channelId);
            // Both branches set the same icon. Only the excluded brand group also gets the ACCOUNT
            // category.
            if (!"vivo".equalsIgnoreCase(manufacturer) && !"vivo".equalsIgnoreCase(Build.BRAND) && !"realme".equalsIgnoreCase(Build.BRAND) && !"iqoo".equalsIgnoreCase(Build.BRAND)) {
                builder.setSmallIcon(R.drawable.app_notification_icon);
            } else {
                builder.setCategory("ACCOUNT");
                builder.setSmallIcon(R.drawable.app_notification_icon);
            }
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setContentIntent(pendingIntent);
            Notification built = builder.build();
            // From API 26 onward, the channel's settings control vibration, and this field is
            // ignored.
            built.vibrate = vibratePattern;
            // A random id means successive notifications normally stack instead of replacing one
            // another.
            notificationManager.notify(new Random().nextInt(), built);
        } catch (Exception ignored) {
        }
    }
}
