package com.alroza.milsay.ui.activity

import com.bumptech.glide.Glide
import app.helper.ToastHelper
import com.hjq.permissions.StartActivityManager as ActivityStarter
import com.hjq.permissions.PermissionUtils as ArrayHelper

class ImageSavePermissionCallback(
    val activity: BaseJSActivity,
    val imageUrl: String,
    val fileName: String
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?): Any? {
        val isAllGranted = arg0 as Boolean
        val deniedPermissions = arg1 as List<*>?
        val isForever = arg2 as Boolean
        // Granted: loads the image as a bitmap through Glide and hands it to SaveImageTarget,
        // which writes it under fileName.
        if (isAllGranted) {
            val requestBuilder = Glide.with(activity).asBitmap().load(imageUrl)
            requestBuilder.into(
                SaveImageTarget(activity, fileName)
            )
            return null
        }
        // Not permanently denied: a toast only, so the user can be asked again later.
        if (!isForever) {
            ToastHelper(activity, "存储权限申请失败").show()
            return null
        }
        ToastHelper(activity, "请手动申请存储权限").show()
        // Opens the app's permission settings screen
        val permissionList = ArrayList<String>(0)
        // An Activity host lets the settings screen return with request code 1025; otherwise it is
        // started without a result.
        val activityCtx = ArrayHelper.findActivity(activity)
        if (activityCtx != null) {
            val gateway = ArrayHelper.getSmartPermissionIntent(activityCtx, permissionList)
            ActivityStarter.startActivityForResult(ActivityStarter.StartActivityDelegateByActivity(activityCtx), gateway, 1025)
            return null
        }
        val gateway = ArrayHelper.getSmartPermissionIntent(activity, permissionList)
        ActivityStarter.startActivity(ActivityStarter.StartActivityDelegateByContext(activity), gateway)
        return null
    }
}
