/*
 * Takes only the first picked media, picks its best available path and passes it to
 * PerfectUserInfoActivity.showAvatar.
 */
package com.alroza.milsay.ui.activity

import com.luck.picture.lib.entity.LocalMedia

/** The picked, cropped and compressed avatar of PerfectUserInfoActivity: shown, and kept for upload. */
class AvatarResultHandler(private val activity: PerfectUserInfoActivity) : (ArrayList<LocalMedia>?) -> Unit {
    override fun invoke(medias: ArrayList<LocalMedia>?) {
        // A null or empty pick does nothing.
        val media = medias?.firstOrNull() ?: return
        // The compressed file wins over the cropped one, and that over the original.
        val path = when {
            !media.compressPath.isNullOrEmpty() -> media.compressPath
            !media.cutPath.isNullOrEmpty() -> media.cutPath
            else -> media.realPath
        }
        // Nothing is shown once the activity is finishing, or when every path is empty.
        if (!activity.isFinishing && !path.isNullOrEmpty()) {
            PerfectUserInfoActivity.showAvatar(activity, path)
        }
    }
}
