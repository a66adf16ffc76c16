/*
 * Binds each drawable id in the list to the banner's image view.
 */
package com.alroza.milsay.ui.activity

import android.widget.ImageView
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/** The guide screen's banner: one full-bleed picture per drawable id. */
class ImageBannerAdapter(imageIds: MutableList<Int>) : BannerImageAdapter<Int>(imageIds) {

    override fun onBindView(holder: BannerImageHolder, imageId: Int, position: Int, size: Int) {
        // The scale type is set on every bind, since banner holders are reused between positions.
        holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        holder.imageView.setImageResource(imageId)
    }
}
