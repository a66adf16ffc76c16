/*
 * Checks the image-reading and camera permissions together on a tap of the add tile. When either
 * is missing, PermissionsDialog receives the request as its continuation. Otherwise the request
 * runs at once, and ReportPhotoPermissionCallback gets the result along with the free slot count.
 */
package com.alroza.milsay.ui.activity

import app.helper.PermissionRequester
import callback.SelectionCallback
import com.alroza.milsay.ui.widget.PermissionsDialog
import com.hjq.permissions.PermissionUtils as ArrayHelper
import com.hjq.permissions.XXPermissions as PermissionChecker

/**
 * The add tile of the report's photo grid: with image and camera permission the picker opens for
 * the slots still free; without them the rationale dialog comes first, as on the feedback screen.
 */
class ReportImagePermissionCallback(private val activity: ReportActivity) : SelectionCallback {
    override fun onSelect(count: Int) {
        val permissions = arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA)
        // Built once so that the dialog and the granted path run the same request; the trailing
        // Unit gives the lambda the type () -> Unit.
        val request = {
            PermissionRequester(activity).requestPermissions(permissions, ReportPhotoPermissionCallback(activity, count))
            Unit
        }
        if (!PermissionChecker.isGranted(activity, ArrayHelper.asArrayList(*permissions))) {
            PermissionsDialog("file", "需要申请您的“相机权限”、“存储权限”，用于上传举报图片", request).show(activity.supportFragmentManager, "")
        } else {
            request()
        }
    }
}
