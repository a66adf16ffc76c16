// Replacement for XXPermissions' StartActivityManager (com.hjq.permissions, not served): starts an
// intent from an activity (for a result) or from any context.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class StartActivityManager {
    private StartActivityManager() {
    }

    public interface StartActivityDelegate {
        void startActivity(Intent intent);

        void startActivityForResult(Intent intent, int requestCode);
    }

    public static class StartActivityDelegateByActivity implements StartActivityDelegate {
        private final Activity activity;

        public StartActivityDelegateByActivity(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void startActivity(Intent intent) {
            activity.startActivity(intent);
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static class StartActivityDelegateByContext implements StartActivityDelegate {
        private final Context context;

        public StartActivityDelegateByContext(Context context) {
            this.context = context;
        }

        @Override
        public void startActivity(Intent intent) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            startActivity(intent);
        }
    }

    public static void startActivity(StartActivityDelegate delegate, Intent intent) {
        delegate.startActivity(intent);
    }

    public static void startActivityForResult(StartActivityDelegate delegate, Intent intent, int requestCode) {
        delegate.startActivityForResult(intent, requestCode);
    }
}
