/*
 * Turns picker results into file paths and uploads each local one through UploadHelper, with a new
 * ReportUploadListener for each file.
 */
package com.alroza.milsay.ui.activity

import app.helper.UploadHelper
import com.luck.picture.lib.entity.LocalMedia

/** 举报图片选择结果处理 */
class ReportImageResultHandler(private val reportActivity: ReportActivity) :
    (ArrayList<LocalMedia>?) -> Unit {

    override fun invoke(medias: ArrayList<LocalMedia>?) {
        if (medias == null) return

        val imagePaths = ArrayList<String>()
        for (media in medias) {
            if (media == null) continue
            val compressPath = media.compressPath
            // A null or empty compressPath falls back to realPath, so a pick that was not
            // compressed is still uploaded.
            if (compressPath == null || compressPath.length == 0) {
                imagePaths.add(media.realPath)
            } else {
                imagePaths.add(media.compressPath)
            }
        }

        if (imagePaths.isNotEmpty()) {
            for (imagePath in imagePaths) {
                // Paths starting with http are skipped. The upload key is the path's hashCode in
                // decimal, so picking the same path twice gives the same key.
                if (!imagePath.startsWith("http")) {
                    val uuid = imagePath.hashCode().toString()
                    UploadHelper.uploadForumFile(
                        reportActivity,
                        imagePath,
                        uuid,
                        ReportUploadListener(reportActivity)
                    )
                }
            }
        }
    }
}
