/*
 * A Glide target that, when the bitmap arrives, sets the ImageView's height to keep the image's
 * aspect ratio at the given width and then shows the bitmap.
 */
package com.alroza.milsay.ui.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ScaledImageTarget(
        private val targetWidth: Int,
        private val params: LinearLayout.LayoutParams,
        private val imageView: ImageView?
) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {}
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // 获取原始图片宽高
        val originalWidth = resource.width
        // This uses integer math: width 300 for a 1200×800 image gives 300*800/1200 = 200, and the
        // product is formed before the division.
        val originalHeight = resource.height
        // 等比缩放
        val scaledHeight = targetWidth * originalHeight / originalWidth
        // 修改布局参数
        params.height = scaledHeight
        // imageView must be non-null when a load completes, or this line throws.
        imageView!!.layoutParams = params
        // 设置图片
        imageView.setImageBitmap(resource)
    }
}
