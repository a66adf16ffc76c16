/*
 * Supplies full-size, center-cropped pages for a banner carousel. Each page is an ImageView built
 * in code, filled by Glide from the bean's image and given a BannerClickListener that carries the
 * page position.
 */
package app.adapter

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alroza.milsay.bean.HomeBannerEntity
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter2(context: FragmentActivity, datas: ArrayList<HomeBannerEntity.BannerBean>) :
    BannerAdapter<HomeBannerEntity.BannerBean, BannerImageAdapter2.BannerViewHolder>(datas) {

    /**
     * Kept as an Activity so BannerClickListener can use it as the context for analytics and uri
     * handling.
     */
    val context: Activity = context

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        // 创建ImageView视图
        val imageView = ImageView(parent?.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder?, data: HomeBannerEntity.BannerBean?, position: Int, size: Int) {
        data?.let {
            // 使用Glide加载图片
            Glide.with(context.applicationContext).load(it.image).into(holder!!.imageView)
        }

        // 点击事件
        holder?.imageView?.setOnClickListener(BannerClickListener(data, this, position))
    }

    class BannerViewHolder(v: ImageView) : RecyclerView.ViewHolder(v) {
        val imageView: ImageView = v
    }
}
