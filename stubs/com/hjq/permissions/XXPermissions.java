// Replacement for XXPermissions (com.hjq.permissions, not served). A request asks the system for the
// permissions not yet granted, through a headless fragment of the activity, and reports what was
// granted and what was denied.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class XXPermissions {
    public static final int REQUEST_CODE = 1025;

    private final Context context;
    public final List<String> permissions = new ArrayList<>();

    public XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... names) {
        for (String name : PermissionUtils.asArrayList(names)) {
            if (!PermissionUtils.containsPermission(permissions, name)) {
                permissions.add(name);
            }
        }
        return this;
    }

    public static boolean isGranted(Context context, String... names) {
        return isGranted(context, PermissionUtils.asArrayList(names));
    }

    public static boolean isGranted(Context context, Collection<String> names) {
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (!isGranted(context, name)) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Activity activity = PermissionUtils.findActivity(context);
        // Without a FragmentActivity, this stub asks nothing and reports the current grant state
        // at once, while XXPermissions makes its request through a fragment on any Activity.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            report(activity == null ? context : activity, new ArrayList<>(permissions), callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("all", new ArrayList<>(permissions));
        args.putStringArrayList("missing", new ArrayList<>(missing));
        fragment.setArguments(args);
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    /** Opens the app's settings page, where the user can grant what was refused for good. */
    public static void startPermissionActivity(Activity activity, List<String> names) {
        StartActivityManager.startActivityForResult(new StartActivityManager.StartActivityDelegateByActivity(activity),
                PermissionUtils.getSmartPermissionIntent(activity, names), REQUEST_CODE);
    }

    /** Tells the callback which permissions are granted now and which are not. */
    static void report(Context context, List<String> all, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String name : all) {
            (isGranted(context, name) ? granted : denied).add(name);
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean doNotAskAgain = false;
            Activity activity = PermissionUtils.findActivity(context);
            for (String name : denied) {
                if (activity != null && !activity.shouldShowRequestPermissionRationale(name)) {
                    doNotAskAgain = true;
                }
            }
            callback.onDenied(denied, doNotAskAgain);
        }
    }

    /** Asks the system once it is attached, reports the answer and removes itself. */
    public static class RequestFragment extends Fragment {
        OnPermissionCallback callback;
        private boolean asked;

        @Override
        public void onResume() {
            super.onResume();
            if (!asked) {
                asked = true;
                List<String> missing = requireArguments().getStringArrayList("missing");
                // Every missing permission goes to the runtime dialog, special ones included,
                // while XXPermissions sends special permissions (such as SYSTEM_ALERT_WINDOW) to
                // their own settings pages.
                requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            FragmentActivity activity = requireActivity();
            if (callback != null) {
                report(activity, requireArguments().getStringArrayList("all"), callback);
            }
            activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
