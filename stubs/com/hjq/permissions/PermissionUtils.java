// Replacement for XXPermissions' PermissionUtils (com.hjq.permissions, not served): list helpers,
// the activity behind a context, and the intent of the app's own settings page.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static ArrayList<String> asArrayList(String... permissions) {
        ArrayList<String> list = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (permission != null) {
                    list.add(permission);
                }
            }
        }
        return list;
    }

    public static boolean containsPermission(Collection<String> permissions, String permission) {
        if (permissions == null || permission == null) {
            return false;
        }
        for (String item : permissions) {
            if (permission.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }

    public static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The app's details page in the system settings, where every permission can be switched. */
    public static Intent getSmartPermissionIntent(Context context, List<String> permissions) {
        // The permission list is ignored, so this stub always opens the app's details page, while
        // XXPermissions picks a dedicated settings page for special permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }
}
