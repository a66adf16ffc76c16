/*
 * Wraps XXPermissions, imported here as PermissionHelper, so that callers pass an array of
 * permissions and one Kotlin function. Each call adds the permissions to the helper's list and
 * then starts a request. The result reaches the function as granted true or false, together with
 * the permission list and the isOver600 flag.
 */
package app.helper

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import com.hjq.permissions.XXPermissions as PermissionHelper
import com.hjq.permissions.OnPermissionCallback as PermissionResultCallback
import com.hjq.permissions.PermissionUtils

class PermissionRequester {

    class PermissionRequesterCallback(private val listener: (granted: Boolean, permissions: List<String>, isOver600: Boolean) -> Any?) : PermissionResultCallback {
        override fun onGranted(permissions: List<String>, isOver600: Boolean) {
            listener.invoke(true, permissions, isOver600)
        }

        override fun onDenied(permissions: List<String>, isOver600: Boolean) {
            listener.invoke(false, permissions, isOver600)
        }
    }

    private var permissionHelper: PermissionHelper? = null

    constructor(context: FragmentActivity) {
        permissionHelper = PermissionHelper(context)
    }

    /**
     * For a Fragment, the helper is built from its activity.
     */
    constructor(context: Fragment) {
        permissionHelper = PermissionHelper(context.activity)
    }

    fun requestPermissions(permissions: Array<out String?>, listener: (granted: Boolean, permissions: List<String>, isOver600: Boolean) -> Any?) {
        permissionHelper?.let {
            // Each permission is added once: those already in the helper's list or repeated in the
            // array are skipped. An empty array adds nothing, but the request still runs.
            val needPermissions = PermissionUtils.asArrayList(*permissions)
            if (needPermissions.isNotEmpty()) {
                needPermissions.forEach { permission ->
                    // Skip permissions that were already queued
                    if (!PermissionUtils.containsPermission(it.permissions, permission))
                        it.permissions.add(permission)
                }
            }
            it.request(PermissionRequesterCallback(listener))
        }
    }

    fun request(permissions: Array<out String?>, listener: (granted: Boolean, permissions: List<String>, isOver600: Boolean) -> Any?) =
        requestPermissions(permissions, listener)
}
