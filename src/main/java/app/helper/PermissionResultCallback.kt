/*
 * Folds the library's two callbacks into one lambda. The permission lists are dropped, so the
 * caller learns only the two flags.
 */
package app.helper

import com.hjq.permissions.OnPermissionCallback

/**
 * One answer for a permission request: (allGranted, doNotAskAgain). A partial grant answers
 * (false, false).
 */
class PermissionResultCallback(private val onResult: (allGranted: Boolean, doNotAskAgain: Boolean) -> Unit) :
    OnPermissionCallback {
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        onResult(allGranted, false)
    }

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        onResult(false, doNotAskAgain)
    }
}
