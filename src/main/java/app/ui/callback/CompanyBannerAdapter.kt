/*
 * Binds banner entries for the company fragment. Each item's image is loaded with rounded corners,
 * and each item gets a click listener built from the whole list and that item's position.
 */
package app.ui.callback

import com.alroza.milsay.bean.BannerEntity
import com.alroza.milsay.ui.fragment.CompanyFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import app.adapter.ImageClickListener

class CompanyBannerAdapter(
    private val fragment: CompanyFragment,
    private val bannerList: List<BannerEntity>
) : BannerImageAdapter<BannerEntity>(bannerList) {

    override fun onBindView(holder: BannerImageHolder, entity: BannerEntity, position: Int, size: Int) {
        // Glide ties the load to the item view's lifecycle, and RoundedCorners(10) rounds the
        // corners with a 10 pixel radius.
        Glide.with(holder.itemView)
            .load(entity.img_url)
            .apply(RequestOptions().transform(RoundedCorners(10)))
            .into(holder.imageView)

        // A new listener is made on every bind, so a recycled holder always carries the position
        // of the entry it now shows.
        val clickListener = ImageClickListener(
            fragment,
            bannerList,
            position,
            2
        )
        holder.imageView.setOnClickListener(clickListener)
    }
}
