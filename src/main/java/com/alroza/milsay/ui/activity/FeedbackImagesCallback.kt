/*
 * Takes the first picked media, resolves a local path and starts its upload, with
 * FeedbackUploadCallback handling the result.
 */
package com.alroza.milsay.ui.activity

import app.helper.UploadHelper
import com.luck.picture.lib.entity.LocalMedia

/**
 * The picture picked for feedback is uploaded, and FeedbackUploadCallback sends its address as an
 * image feedback.
 */
class FeedbackImagesCallback(private val activity: FeedbackActivity) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // A non-list result, an empty list or a first element that is not a LocalMedia ends here.
        val media = (result as? List<*>)?.firstOrNull() as? LocalMedia ?: return
        // realPath is preferred over path; with neither, nothing is uploaded.
        val path = media.realPath ?: media.path ?: return
        // The third argument is the path's hash as text, so the same path always yields the same
        // string.
        UploadHelper.uploadForumFile(activity, path, path.hashCode().toString(), FeedbackUploadCallback(activity))
    }
}
