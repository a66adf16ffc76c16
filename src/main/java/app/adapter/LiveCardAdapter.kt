/*
 * Lays out a two-column grid of live-room cards and recommendation cards, picking the card kind
 * from each item's type field. Binding sizes every card from the screen width and loads images
 * with Glide. Live cards shown from the attention or live lists also get a running status
 * animation when the host is chatting. Clicks go to ClickDispatcher2 for live cards and to
 * MultiActionClickListener for recommendation cards, each given this adapter and the bound item.
 * Items are replaced only through setData.
 */
package app.adapter

import com.bumptech.glide.Glide
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.helper.AppsFlyerHelper
import com.alroza.milsay.R
import com.alroza.milsay.bean.LiveRecommendEntity
import com.alroza.milsay.ui.activity.ClickDispatcher2
import com.alroza.milsay.ui.widget.CircleImageView
import com.alroza.milsay.ui.widget.RadiusImageView
import com.luck.picture.lib.utils.ActivityCompatHelper

class LiveCardAdapter(activity: FragmentActivity?, from: String): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Used for the screen width, string resources and Glide. It may be null, in which case live
     * card images are skipped.
     */
    var activity: Activity? = null
    val liveType = 1 //直播
    private val recommend_type = 0 //热门推荐
    /**
     * When true, live cards whose chat_type is 0 show the chat type icon.
     */
    var isLiveChatEnabled: Boolean = false
    val items: ArrayList<LiveRecommendEntity?> = ArrayList<LiveRecommendEntity?>()
    /**
     * Holds only the most recently started animation, since each start replaces it.
     */
    var loadingAnimation: AnimationDrawable? = null
    var from: String? = null
    var title: String = ""
    init {
        this.activity = activity
        this.from = from
    }

    /**
     * Swaps the icon to the loading animation drawable and starts it if it is not already running.
     * The icon must be non-null, because the drawable is dereferenced with !! after the cast.
     */
    fun startLoadingAnimation(loadingIcon: ImageView?) {
        loadingIcon?.setImageResource(R.drawable.loading_animation)
        loadingAnimation = loadingIcon?.drawable as AnimationDrawable?
        if (!loadingAnimation!!.isRunning) {
            loadingAnimation!!.start()
        }
    }

    /**
     * Any type other than "recommend", including null, maps to the live layout. The items
     * themselves must be non-null.
     */
    override fun getItemViewType(position: Int): Int {
        if ("recommend" == items[position]!!.type) {
            return recommend_type
        }
        return liveType

    }
    @SuppressLint("StringFormatMatches")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Two columns sharing 50 px of margin. For a 1080 px screen, width = 515 and height =
        // 515*206/162 = 654 with integer division.
        val width: Int = (AppsFlyerHelper.getScreenWidth(activity) - 50) / 2
        val height: Int = width * 206 / 162
        // Avatar sizes scale with the card's aspect ratio and are later converted from dp. With
        // the numbers above they come to 654*50/515 = 63 and 654*40/515 = 50.
        val avatarWidth: Int = height * 50 / width
        val avatarWidth2: Int = height * 40 / width
        if (holder is LiveViewHolder) {
            val viewHolder: LiveViewHolder = holder
            val entity: LiveRecommendEntity? = items[position]
            // An empty live cover falls back to the user's avatar.
            if(entity!!.live_cover.isEmpty()) {
                if(activity != null) {
                    Glide.with(activity!!.applicationContext).load(entity.avatar).centerCrop().into(viewHolder.cover)
                }
            }else {
                if(activity != null) {
                    Glide.with(activity!!.applicationContext).load(entity.live_cover).centerCrop().into(viewHolder.cover)
                }
            }
            if(activity != null) {
                Glide.with(activity!!.applicationContext).load(entity.live_short_icon).centerCrop()
                    .into(viewHolder.shortIcon)
            }
            // The cover is square at the column width, and the card takes the taller height.
            viewHolder.cover.layoutParams.height = width
            holder.itemView.layoutParams.height = height
            if(entity.chat_type == 0 && isLiveChatEnabled) {
                viewHolder.chatTypeIcon.visibility = View.VISIBLE
            } else {
                viewHolder.chatTypeIcon.visibility = View.GONE
            }

            viewHolder.titleText.text = entity.title
            viewHolder.nicknameText.text = entity.nickname
            // Status is shown only when from is "attention" or "live"; other sources always hide
            // it.
            val isShowLiveStatus = from == "attention" || from == "live"
            if (isShowLiveStatus) {
                viewHolder.statusLayout.visibility = if(entity.live_chating == 1) View.VISIBLE else View.GONE
                // Every bound live card that is chatting restarts the animation through
                // startLoadingAnimation, so loadingAnimation ends up pointing at the last one
                // bound.
                if(entity.live_chating == 1) startLoadingAnimation(viewHolder.liveIcon)
            } else {
                viewHolder.statusLayout.visibility = View.GONE
            }
            holder.itemView.setOnClickListener(ClickDispatcher2(
                this, 2, entity
            ))
        }
        // Recommendation cards take the same card height, with both avatars sized in dp from the
        // ratio above.
        if (holder is RecommendViewHolder) {
            val viewHolder: RecommendViewHolder = holder
            holder.itemView.layoutParams.height = height
            val expert_avatar: CircleImageView = viewHolder.expertAvatar!!
            expert_avatar.layoutParams.width = AppsFlyerHelper.dpToPx(
                avatarWidth.toFloat()
            )
            expert_avatar.layoutParams.height = AppsFlyerHelper.dpToPx(
                avatarWidth.toFloat()
            )
            val avatar: CircleImageView = viewHolder.avatar!!
            avatar.layoutParams.width = AppsFlyerHelper.dpToPx(
                avatarWidth2.toFloat()
            )
            avatar.layoutParams.height = AppsFlyerHelper.dpToPx(
                avatarWidth2.toFloat()
            )
            val bean: LiveRecommendEntity = items[position]!!
            //已聊人数
            viewHolder.hotText.text = activity?.getString(R.string.te_hot, bean.hot)?.let { String.format(it) }
            //排队人数
            viewHolder.waitText.text = activity?.getString(R.string.te_queue_number, bean.wait_num)?.let { String.format(it) }
            val url: String? = bean.expert_avatar
            // Glide is given the activity here only after ActivityCompatHelper.assertValidRequest
            // accepts it.
            if (ActivityCompatHelper.assertValidRequest(activity)) {
                Glide.with(activity!!).load(url).into(expert_avatar)
            }
            val url2: String? = bean.avatar
            if (ActivityCompatHelper.assertValidRequest(activity)) {
                Glide.with(activity!!).load(url2).into(avatar)
            }
            // The loading animation always runs on recommendation cards, whatever from is.
            startLoadingAnimation(viewHolder.loadingIcon)
            holder.itemView.setOnClickListener(
                MultiActionClickListener(
                    this,
                    0,
                    bean
                )
            )
        }
    }

    /**
     * Any view type other than liveType inflates the recommendation layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == liveType) {
            val view: View =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_live_category, parent, false)
            return LiveViewHolder(view)
        }
        val view2: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_live_recommend, parent, false)
        return RecommendViewHolder(view2)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<LiveRecommendEntity>) {
        if (data.isNotEmpty()) {
            items.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Caches the live card's views, looked up once by id when the holder is created.
     */
    class LiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: RadiusImageView
        val shortIcon: ImageView
        val titleText: TextView
        val nicknameText: TextView
        val chatTypeIcon: ImageView
        val statusLayout: ConstraintLayout
        val liveIcon: ImageView
        init {
            cover = itemView.findViewById<RadiusImageView>(R.id.live_cover)
            shortIcon = itemView.findViewById<ImageView>(R.id.iv_live_short_icon)
            titleText = itemView.findViewById<TextView>(R.id.tv_live_description)
            nicknameText = itemView.findViewById<TextView>(R.id.live_nick_name)
            chatTypeIcon = itemView.findViewById<ImageView>(R.id.iv_chat_type)
            statusLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_status)
            liveIcon = itemView.findViewById<ImageView>(R.id.live_status)
        }
    }

    /**
     * Caches the recommendation card's views; binding resizes both avatars and loads their images.
     */
    class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hotText: TextView
        val waitText: TextView
        val expertAvatar: CircleImageView
        val avatar: CircleImageView
        val loadingIcon: ImageView
        init {
            hotText = itemView.findViewById<TextView>(R.id.tv_nums)
            waitText = itemView.findViewById<TextView>(R.id.tv_lineup)
            expertAvatar = itemView.findViewById<CircleImageView>(R.id.cv_expert_avatar)
            avatar = itemView.findViewById<CircleImageView>(R.id.cv_avatar)
            loadingIcon = itemView.findViewById<ImageView>(R.id.iv_loading)
        }
    }

}
