/*
 * Handles a permission result. Full grant opens PictureSelectHelper with ActionDispatcher(1,
 * fragment) as its callback. Any denial toasts a storage message if READ_MEDIA_IMAGES is among the
 * denied permissions, or a camera message otherwise. When neverAsk is true, it also opens the
 * XXPermissions settings page with an empty list. It always returns null.
 */
package app.ui.callback

import app.helper.PictureSelectHelper
import com.alroza.milsay.ui.fragment.LiveChannelFragment
import com.hjq.permissions.XXPermissions

class PermissionResultHandler(val fragment: LiveChannelFragment) :
    Function3<Boolean, List<String>, Boolean, Any?> {
    override fun invoke(allGranted: Boolean, deniedPermissions: List<String>, neverAsk: Boolean): Any? {
        if (allGranted) {
            PictureSelectHelper.open(fragment.requireActivity(), ActionDispatcher(1, fragment) as (Any?) -> Unit)
        } else {
            when {
                // Storage is checked first, so a denial list holding both the camera and
                // READ_MEDIA_IMAGES takes this branch.
                deniedPermissions.contains("android.permission.READ_MEDIA_IMAGES") -> {
                    if (neverAsk) {
                        fragment.showToast("请手动申请存储权限")
                        XXPermissions.startPermissionActivity(fragment.activity, emptyList<String>())
                    } else {
                        fragment.showToast("存储权限申请失败")
                    }
                }
                else -> {
                    if (neverAsk) {
                        fragment.showToast("请手动申请相机权限")
                        XXPermissions.startPermissionActivity(fragment.activity, emptyList<String>())
                    } else {
                        fragment.showToast("相机权限申请失败")
                    }
                }
            }
        }
        return null
    }
}
