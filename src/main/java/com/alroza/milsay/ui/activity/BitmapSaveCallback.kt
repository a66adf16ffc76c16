/*
 * Receives a Bitmap from Glide and writes it as a quality-100 JPEG, named with the current time in
 * milliseconds, into the public Pictures folder. It then either hands the saved file's URI to
 * ShareHelper when action is "share", or shows a saved toast. On API 29 and above the image goes
 * through MediaStore, inserted as pending and published by clearing IS_PENDING after the bytes are
 * written; below that it is written straight to a File and exposed through FileProvider.
 */
package com.alroza.milsay.ui.activity

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.alroza.milsay.MyApplication
import helper.ShareHelper
import app.helper.ToastHelper
import com.bumptech.glide.request.target.CustomTarget as ImageTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class BitmapSaveCallback(private val activity: Activity, private val action: String?) : ImageTarget<Bitmap>() {

    /**
     * The bitmap is used only inside onResourceReady, so nothing is held that needs releasing
     * here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        var output: OutputStream? = null
        val fileName = "milsay_${System.currentTimeMillis()}.jpg"
        if (Build.VERSION.SDK_INT >= 29) {
            val cv = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                // IS_PENDING 1 keeps the new entry hidden from other apps until the write
                // finishes.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }

            val contentResolver = MyApplication.instance.contentResolver

            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
            output = uri?.let { contentResolver.openOutputStream(it) }
            // use closes the stream after compressing, before IS_PENDING is cleared below.
            output?.use {
                resource.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            // cv is cleared so the update changes only IS_PENDING, publishing the finished image.
            cv.clear()
            cv.put(MediaStore.MediaColumns.IS_PENDING, 0)
            uri?.let { contentResolver.update(it, cv, null, null) }
            if ("share" == action) {
                uri?.let {
                    ShareHelper.shareUri(it)
                }
                return
            }
            ToastHelper(activity, activity.getString(2131886735)).show()
        } else {
            val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            try {
                val file = File(directory, fileName)
                val fos = FileOutputStream(file)

                output = fos
                fos.use {
                    resource.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }

                // The authority is the package name followed by ".fileProvider"; getUriForFile
                // throws IllegalArgumentException if no provider covers the file, which ends in
                // the failure toast.
                val contentUri = FileProvider.getUriForFile(
                    MyApplication.instance,
                    "${MyApplication.instance.packageName}.fileProvider",
                    file)
                if ("share" == action) {
                    contentUri?.let {
                        ShareHelper.shareUri(it)
                    }
                    return
                }
                // The scan broadcast asks the media scanner to index the new file so it appears in
                // galleries.
                activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri))
                ToastHelper(activity, activity.getString(2131886735)).show()
                return
            } catch (e: Exception) {
                // falls through to the failure toast below
            }
            // The failure message depends on the action: string resource 2131886760 for share,
            // 2131886734 otherwise.
            val tips = if ("share" == action) 2131886760 else 2131886734
            ToastHelper(activity, activity.getString(tips)).show()
        }
    }

}
