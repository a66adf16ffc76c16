/*
 * Bridges the picture selector's crop step to UCrop: it builds a UCrop request from the given
 * source and destination URIs, applies the stored options, and installs a Glide-based image engine
 * before starting the crop screen. The engine loads full bitmaps for cropping and small previews
 * into ImageViews.
 */
package app.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.engine.CropFileEngine
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine

class UCropFileEngine(private val options: UCrop.Options) : CropFileEngine {
    override fun onStartCrop(
        fragment: Fragment?,
        srcUri: Uri?,
        destinationUri: Uri?,
        dataSource: ArrayList<String?>?,
        requestCode: Int
    ) {
        // Both URIs are forced non-null, so a null source or destination throws
        // NullPointerException before any crop starts.
        val uCrop = UCrop.of(srcUri!!, destinationUri!!, dataSource)
        uCrop.withOptions(options)
        uCrop.setImageEngine(object : UCropImageEngine {
            override fun loadImage(
                context: Context?,
                url: Uri?,
                maxWidth: Int,
                maxHeight: Int,
                call: UCropImageEngine.OnCallbackListener<Bitmap>?
            ) {
                context?.let {
                    // The bitmap is decoded no larger than the size UCrop asks for, keeping memory
                    // bounded for large photos.
                    val requestBuilder =
                        Glide.with(it).asBitmap().load(url).override(maxWidth, maxHeight)
                    requestBuilder.into(object : CustomTarget<Bitmap>() {
                        // A failed load reports null to UCrop rather than leaving its callback
                        // unanswered.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            call?.onCall(null)
                        }

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            call?.onCall(resource)
                        }

                        // Nothing holds the bitmap after delivery, so clearing needs no work.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
                }
            }

            // Loads nothing when either the context or the view is null.
            override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
                context?.let {
                    imageView?.let {
                        // Previews are fixed at 180 by 180 pixels regardless of the view size.
                        Glide.with(context).load(url).override(180, 180).into(it)
                    }
                }
            }
        })
        // The result returns to the fragment under the given request code; a null fragment throws
        // here.
        uCrop.start(fragment!!.requireActivity(), fragment, requestCode)
    }
}
