/*
 * Handles the report screen's permission result. A grant opens PictureSelector for images only,
 * with Glide loading, a compression engine, an in-gallery camera entry, no GIFs and at most
 * maxSelectNum picks, and sends the picks to ReportImageResultHandler. A denial is treated as
 * storage when READ_MEDIA_IMAGES is among the denied names, and as camera otherwise. In either
 * case, a false rationale flag only shows a failure toast; a true one shows a manual-grant toast
 * and opens a settings screen.
 */
package com.alroza.milsay.ui.activity

import android.content.Context
import app.helper.GlideImageEngine
import helper.ImageCompressEngine
import app.helper.MediaResultListener
import com.hjq.permissions.PermissionUtils as ArrayHelper
import com.hjq.permissions.StartActivityManager as IntentLauncher
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType

/** 举报页面图片权限回调 */
class ReportPhotoPermissionCallback(
    private val reportActivity: ReportActivity,
    private val maxSelectNum: Int
) : (Any, Any?, Any) -> Unit {

    override fun invoke(granted: Any, deniedList: Any?, shouldShowRationale: Any) {
        val isGranted = granted as Boolean
        // If nothing is granted and the denied list is null, nothing happens. The casts throw
        // ClassCastException for other argument types.
        val denied = deniedList as List<*>?
        val showRationale = shouldShowRationale as Boolean

        if (isGranted) {
            PictureSelector.create(reportActivity as Context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.Holder.INSTANCE)
                .setCompressEngine(ImageCompressEngine())
                .isDisplayCamera(true)
                .setMaxSelectNum(maxSelectNum)
                .isGif(false)
                .forResult(MediaResultListener(ReportImageResultHandler(reportActivity)))
        } else if (denied != null) {
            if (denied.contains("android.permission.READ_MEDIA_IMAGES")) {
                if (!showRationale) {
                    reportActivity.showToast("存储权限申请失败")
                } else {
                    reportActivity.showToast("请手动申请存储权限")
                    // The settings intent is built from an empty permission list. When
                    // findActivity finds an Activity, the intent is launched for a result with
                    // request code 1025; otherwise it is started from the context with no result.
                    val permissions = ArrayList<String>(0)
                    val activity = ArrayHelper.findActivity(reportActivity)
                    if (activity != null) {
                        val settingsIntent = ArrayHelper.getSmartPermissionIntent(activity, permissions)
                        val request = IntentLauncher.StartActivityDelegateByActivity(activity)
                        IntentLauncher.startActivityForResult(request, settingsIntent, 1025)
                    } else {
                        val settingsIntent = ArrayHelper.getSmartPermissionIntent(reportActivity, permissions)
                        val request = IntentLauncher.StartActivityDelegateByContext(reportActivity)
                        IntentLauncher.startActivity(request, settingsIntent)
                    }
                }
            } else {
                if (!showRationale) {
                    reportActivity.showToast("相机权限申请失败")
                } else {
                    reportActivity.showToast("请手动申请相机权限")
                    // This is the same settings launch as the storage branch; only the toast text
                    // differs.
                    val permissions = ArrayList<String>(0)
                    val activity = ArrayHelper.findActivity(reportActivity)
                    if (activity != null) {
                        val settingsIntent = ArrayHelper.getSmartPermissionIntent(activity, permissions)
                        val request = IntentLauncher.StartActivityDelegateByActivity(activity)
                        IntentLauncher.startActivityForResult(request, settingsIntent, 1025)
                    } else {
                        val settingsIntent = ArrayHelper.getSmartPermissionIntent(reportActivity, permissions)
                        val request = IntentLauncher.StartActivityDelegateByContext(reportActivity)
                        IntentLauncher.startActivity(request, settingsIntent)
                    }
                }
            }
        }
    }
}
