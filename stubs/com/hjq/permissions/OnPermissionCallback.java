// Replacement for XXPermissions' OnPermissionCallback (com.hjq.permissions, not served): what a request granted and denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** allGranted is true when every requested permission is granted. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** doNotAskAgain is true when the system will not ask again for one of them. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
