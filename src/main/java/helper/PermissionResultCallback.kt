/*
 * Adapts OnPermissionCallback to a lambda. A grant passes the library's allGranted with false for
 * do-not-ask-again. The lambda's return value is discarded.
 */
package helper

import com.hjq.permissions.OnPermissionCallback

/**
 * Hands a permission request's outcome to a two-argument callback: (all granted, do not ask
 * again). A denial reports false for the first.
 */
class PermissionResultCallback(
    private val callback: (Boolean, Boolean) -> Any?
) : OnPermissionCallback {
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        callback(allGranted, false)
    }

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        callback(false, doNotAskAgain)
    }
}
