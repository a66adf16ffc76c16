/*
 * Acts on the outcome of a permission request made for WebBrowserActivity. When granted, it either
 * starts the camera writing to a new file under the app's pictures directory, or opens the image
 * picker, with request codes 2 and 4 respectively. When denied, the toast depends on whether
 * READ_MEDIA_IMAGES is among the denied permissions. If neverAskAgain is set, it also opens the
 * permission settings page through the com.hjq.permissions helpers. The call always returns null.
 */
package com.alroza.milsay.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.helper.ToastHelper
import com.hjq.permissions.PermissionUtils as ArrayHelper
import com.hjq.permissions.StartActivityManager as PermissionPageStarter
import java.io.File

class WebPermissionCallback(
    private val activity: WebBrowserActivity,
    private val useCamera: Boolean
): (Boolean, List<String>, Boolean) -> Any? {
    override fun invoke(granted: Boolean, permissionList: List<String>, neverAskAgain: Boolean): Any? {
        if (granted) {
            if (useCamera) {
                // 新建文件夹、新建文件
                val imagePath: String =
                    activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        .toString() + File.separator + "images" + File.separator
                // The file name is the calling thread's CPU time in milliseconds from
                // currentThreadTimeMillis, not wall-clock time, plus .jpg.
                val imageFile = File(imagePath, SystemClock.currentThreadTimeMillis().toString() + ".jpg")
                // Creates the images directory on first use so the capture has a place to be
                // written.
                if (!imageFile.parentFile.exists()) {
                    imageFile.parentFile.mkdirs()
                }
                activity.cameraImageUri = Uri.fromFile(imageFile)
                // Android7.0及以上需要使用FileProvider获取Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    activity.cameraImageUri = FileProvider.getUriForFile(
                        activity,
                        activity.packageName + ".fileProvider",
                        imageFile
                    )
                }
                // 拍照
                val takePictureIntent = Intent()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // These grants let the camera app read and write the content URI passed in
                    // EXTRA_OUTPUT.
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                }
                takePictureIntent.action = MediaStore.ACTION_IMAGE_CAPTURE
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraImageUri)
                activity.startActivityForResult(takePictureIntent, 2)
            } else {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                activity.startActivityForResult(intent, 4)
            }
        } else {
            // Any denial list without READ_MEDIA_IMAGES, such as one holding only the camera
            // permission, takes the else branch and its toasts.
            if (permissionList.contains("android.permission.READ_MEDIA_IMAGES")) {
                // Without neverAskAgain only a toast is shown; with it, a second toast is followed
                // by the settings page.
                if (!neverAskAgain) {
                    ToastHelper(activity, "存储权限申请失败").show()
                } else {
                    ToastHelper(activity, "请手动申请存储权限").show()
                    val requestedList = ArrayList<String>(0)
                    // findActivity looks for an Activity behind the context. With one, the
                    // settings page starts for a result with request code 1025; otherwise it
                    // starts as a plain activity from the context.
                    val hostActivity = ArrayHelper.findActivity(activity)
                    if (hostActivity != null) {
                        val permissionIntent = ArrayHelper.getSmartPermissionIntent(hostActivity, requestedList)
                        PermissionPageStarter.startActivityForResult(
                            PermissionPageStarter.StartActivityDelegateByActivity(hostActivity),
                            permissionIntent,
                            1025
                        )
                    } else {
                        val permissionIntent = ArrayHelper.getSmartPermissionIntent(activity, requestedList)
                        PermissionPageStarter.startActivity(
                            PermissionPageStarter.StartActivityDelegateByContext(activity),
                            permissionIntent
                        )
                    }
                }
            } else {
                if (!neverAskAgain) {
                    ToastHelper(activity, "相机权限申请失败").show()
                } else {
                    ToastHelper(activity, "请手动申请相机权限").show()
                    // Same settings-page path as the branch above, differing only in the toasts
                    // shown.
                    val requestedList = ArrayList<String>(0)
                    val hostActivity = ArrayHelper.findActivity(activity)
                    if (hostActivity != null) {
                        val permissionIntent = ArrayHelper.getSmartPermissionIntent(hostActivity, requestedList)
                        PermissionPageStarter.startActivityForResult(
                            PermissionPageStarter.StartActivityDelegateByActivity(hostActivity),
                            permissionIntent,
                            1025
                        )
                    } else {
                        val permissionIntent = ArrayHelper.getSmartPermissionIntent(activity, requestedList)
                        PermissionPageStarter.startActivity(
                            PermissionPageStarter.StartActivityDelegateByContext(activity),
                            permissionIntent
                        )
                    }
                }
            }
        }
        return null
    }
}
