/*
 * Collapses both permission callbacks to one boolean: onGranted passes allGranted, so a partial
 * grant also yields false, and any denial yields false.
 */
package utils

import com.hjq.permissions.OnPermissionCallback

/** Hands the outcome of a permission request to a lambda: true only when every permission was granted. */
class PermissionResultListener(private val callback: (Boolean) -> Unit) : OnPermissionCallback {
    override fun onGranted(permissions: List<String>, allGranted: Boolean) = callback(allGranted)

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) = callback(false)
}
