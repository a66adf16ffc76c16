/*
 * Handles the result of the avatar permission request, passed in as three untyped arguments. When
 * all are granted, it opens a gallery picker for one image, with the camera shown, UCrop cropping
 * to a square with a circular overlay, compression, and Glide loading. The pick is delivered to
 * AvatarResultHandler. When some are refused, the denied list decides whether the toasts name
 * storage or camera. A permanent refusal also opens the app's permission settings.
 */
package com.alroza.milsay.ui.activity

import android.content.Context
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.yalantis.ucrop.UCrop
import app.helper.GlideImageEngine
import helper.ImageCompressEngine as ImageCompressor
import app.helper.PictureSelectHelper
import app.helper.MediaResultCallback as SelectResultListener
import app.helper.UCropFileEngine
import kotlin.jvm.internal.Lambda
import com.hjq.permissions.StartActivityManager as ActivityStarter
import com.hjq.permissions.PermissionUtils as ArrayHelper

class PerfectInfoPermissionCallback(val activity: PerfectUserInfoActivity) : Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {
    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?): Any {
        val isAllGranted = arg0 as Boolean
        val deniedPermissions = arg1 as List<*>?
        val isForever = arg2 as Boolean
        // If not all permissions are granted and the denied list is null, neither branch runs and
        // nothing is shown.
        if (isAllGranted) {
            PictureSelectHelper.INSTANCE
            val resultHandler = AvatarResultHandler(activity)
            // Square crop with a circular overlay, single image
            val options = UCrop.Options()
            options.withAspectRatio(1.0f, 1.0f)
            options.setCircleDimmedLayer(true)
            PictureSelector.create(activity as Context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.Holder.INSTANCE)
                .setCropEngine(UCropFileEngine(options))
                .setCompressEngine(ImageCompressor())
                .isDisplayCamera(true)
                .setMaxSelectNum(1)
                .forResult(SelectResultListener(resultHandler))
        } else if (deniedPermissions != null) {
            // Any denied list without WRITE_EXTERNAL_STORAGE is treated as a camera denial. A list
            // holding both is reported as a storage denial.
            if (deniedPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                // A refusal that can be asked again only shows a toast. A permanent one also opens
                // settings.
                if (!isForever) {
                    activity.showToast("存储权限申请失败")
                } else {
                    activity.showToast("请手动申请存储权限")
                    val grouped = ArrayList<String>(0)
                    val ctx = ArrayHelper.findActivity(activity)
                    // When an Activity is found, the settings screen starts for a result with code
                    // 1025. Otherwise it starts from the plain context.
                    if (ctx != null) {
                        val intent = ArrayHelper.getSmartPermissionIntent(ctx, grouped)
                        ActivityStarter.startActivityForResult(ActivityStarter.StartActivityDelegateByActivity(ctx), intent, 1025)
                    } else {
                        val intent = ArrayHelper.getSmartPermissionIntent(activity, grouped)
                        ActivityStarter.startActivity(ActivityStarter.StartActivityDelegateByContext(activity), intent)
                    }
                }
            } else {
                if (!isForever) {
                    activity.showToast("相机权限申请失败")
                } else {
                    activity.showToast("请手动申请相机权限")
                    val grouped = ArrayList<String>(0)
                    val ctx = ArrayHelper.findActivity(activity)
                    if (ctx != null) {
                        val intent = ArrayHelper.getSmartPermissionIntent(ctx, grouped)
                        ActivityStarter.startActivityForResult(ActivityStarter.StartActivityDelegateByActivity(ctx), intent, 1025)
                    } else {
                        val intent = ArrayHelper.getSmartPermissionIntent(activity, grouped)
                        ActivityStarter.startActivity(ActivityStarter.StartActivityDelegateByContext(activity), intent)
                    }
                }
            }
        }
        // Unit is returned on every path, since the Function3 signature requires a value.
        return Unit
    }
}
