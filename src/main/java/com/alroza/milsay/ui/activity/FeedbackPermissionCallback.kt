package com.alroza.milsay.ui.activity

import app.helper.PictureSelectHelper
import com.hjq.permissions.PermissionUtils as ArrayHelper
import com.hjq.permissions.StartActivityManager as IntentLauncher
import com.alroza.milsay.ui.widget.PermissionsDialog

/** 反馈页面权限回调 */
class FeedbackPermissionCallback(private val feedbackActivity: FeedbackActivity) :
    (Any, Any?, Any) -> Unit {

    /**
     * All three arguments are cast unchecked. A wrong type throws ClassCastException.
     */
    override fun invoke(granted: Any, deniedList: Any?, shouldShowRationale: Any) {
        val isGranted = granted as Boolean
        val denied = deniedList as List<*>?
        val showRationale = shouldShowRationale as Boolean

        // When granted, the picker opens and FeedbackImagesCallback receives the chosen images.
        if (isGranted) {
            PictureSelectHelper.instance.open(
                feedbackActivity,
                FeedbackImagesCallback(feedbackActivity)
            )
        } else if (denied != null) {
            // Media permission denied: without rationale only a toast is shown, with rationale
            // PermissionsDialog("file") is shown.
            if (denied.contains("android.permission.READ_MEDIA_IMAGES")) {
                if (!showRationale) {
                    feedbackActivity.showToast("存储权限申请失败")
                } else {
                    PermissionsDialog("file")
                        .show(feedbackActivity.supportFragmentManager, "")
                }
            } else if (!showRationale) {
                feedbackActivity.showToast("相机权限申请失败")
            } else {
                feedbackActivity.showToast("请手动申请相机权限")
                // The empty list is passed to buildSettingsIntent, so no specific permission is
                // named.
                val permissions = ArrayList<String>(0)
                val activity = ArrayHelper.findActivity(feedbackActivity)
                // With an Activity, settings open for a result under request code 1025; otherwise
                // they are started from a plain Context.
                if (activity != null) {
                    val settingsIntent = ArrayHelper.getSmartPermissionIntent(activity, permissions)
                    val request = IntentLauncher.StartActivityDelegateByActivity(activity)
                    IntentLauncher.startActivityForResult(request, settingsIntent, 1025)
                } else {
                    val settingsIntent = ArrayHelper.getSmartPermissionIntent(feedbackActivity, permissions)
                    val request = IntentLauncher.StartActivityDelegateByContext(feedbackActivity)
                    IntentLauncher.startActivity(request, settingsIntent)
                }
            }
        }
    }
}
