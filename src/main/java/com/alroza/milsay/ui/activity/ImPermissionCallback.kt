/*
 * Handles the permission request result for chat images. A grant opens PictureSelectHelper, and
 * each chosen image's availablePath goes to ImChatActivity.sendImageMessage.
 */
package com.alroza.milsay.ui.activity

import app.helper.PictureSelectHelper
import com.alroza.milsay.ui.widget.PermissionsDialog
import com.luck.picture.lib.entity.LocalMedia

/**
 * The chat's image permissions: once granted, the picker opens and each chosen image is sent as an
 * image message; a refusal is told as FeedbackPermissionCallback tells it.
 */
class ImPermissionCallback(private val activity: ImChatActivity) : (Any, Any?, Any) -> Unit {
    override fun invoke(granted: Any, deniedList: Any?, doNotAskAgain: Any) {
        val denied = deniedList as List<*>?
        if (granted as Boolean) {
            // Every picked item is cast to LocalMedia, and one with a null availablePath is
            // skipped, so N images give at most N messages.
            PictureSelectHelper.open(activity) { result ->
                (result as? ArrayList<*>)?.forEach { media ->
                    (media as LocalMedia).availablePath?.let { ImChatActivity.sendImageMessage(activity, it) }
                }
            }
        } else if (denied != null) {
            // The permanent-refusal case is checked first and shows PermissionsDialog("file") for
            // any permission. Otherwise READ_MEDIA_IMAGES picks the storage toast and anything
            // else the camera toast. A refusal with a null list shows nothing.
            when {
                doNotAskAgain as Boolean -> PermissionsDialog("file").show(activity.supportFragmentManager, "")
                denied.contains("android.permission.READ_MEDIA_IMAGES") -> activity.showToast("存储权限申请失败")
                else -> activity.showToast("相机权限申请失败")
            }
        }
    }
}
