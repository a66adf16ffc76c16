/*
 * Opens the gallery picker for a single image with the camera entry shown, cropping through
 * UCropFileEngine and compressing before the result is handed back. The picker result goes to the
 * caller's lambda through MediaResultCallback.
 */
package app.helper

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.yalantis.ucrop.UCrop
import helper.ImageCompressEngine

class PictureSelectHelper {
    companion object {
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PictureSelectHelper() }

        /**
         * The activity is passed as a Context; the selection is limited to one image.
         */
        fun open(context: FragmentActivity, result: (Any?) -> Unit) {
            PictureSelector.create(context as Context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.Holder.INSTANCE)
                .isDisplayCamera(true).setMaxSelectNum(1)
                .setCropEngine(UCropFileEngine(UCrop.Options()))
                .setCompressEngine(ImageCompressEngine())
                .forResult(MediaResultCallback(result))
        }
    }
}
