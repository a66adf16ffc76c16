/*
 * Folds the permission library's two callbacks into calls of one lambda.
 */
package utils

import com.hjq.permissions.OnPermissionCallback

/** Hands a permission request's outcome to a lambda: (all granted, denied for good). */
class PermissionCallbackAdapter(private val callback: (Boolean, Boolean) -> Unit) : OnPermissionCallback {
    override fun onGranted(permissions: List<String>, allGranted: Boolean) = callback(allGranted, false)

    /**
     * A denial reports granted as false and passes on whether asking again is barred.
     */
    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) = callback(false, doNotAskAgain)
}
