/*
 * Shows a list of effect entries, each pairing a sender and a receiver with avatar, nickname,
 * message text and an introduction. Rows come from the public effects list, which both
 * getItemCount and onBindViewHolder read directly, so whoever fills it must notify the adapter.
 * Each row is widened to the screen width less 70 dp, avatars load through Glide, and the detail
 * button gets an AdClickListener built with this adapter, the code 2 and the row's entry.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alroza.milsay.R
import com.alroza.milsay.bean.LiveListEntity
import com.alroza.milsay.ui.activity.AdClickListener
import com.alroza.milsay.ui.widget.CircleImageView
import com.bumptech.glide.Glide
import app.helper.AppsFlyerHelper

class EffectAdapter(context: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context = context
    /**
     * Backing list read by position; nothing here issues a notify call, so callers that add or
     * remove entries must do it.
     */
    val effects = arrayListOf<LiveListEntity.EffectEntity>()
    var filterText: String = ""

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as EffectViewHolder
        // Each row is the screen width minus 70 dp in pixels; on a 1080 px wide screen at density
        // 3 that is 1080 - 210 = 870 px.
        holder.layout.layoutParams.width =
            AppsFlyerHelper.getScreenWidth(context) - AppsFlyerHelper.dpToPx(70.0F)

        val effect = effects[position]
        Glide.with(context).load(effect.from_avatar).into(holder.fromAvatar)
        holder.fromName.text = effect.from_nickname
        holder.content.text = effect.content
        Glide.with(context).load(effect.to_avatar).into(holder.toAvatar)
        holder.toName.text = effect.to_nickname
        holder.introduce.text = effect.introduce
        holder.detailButton.setOnClickListener(AdClickListener(this, 2, effect))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_channel_effect, parent, false)
        return EffectViewHolder(view)
    }

    override fun getItemCount(): Int = effects.size

    /**
     * Resolves every child view once at creation so binding only sets data; an id missing from
     * item_channel_effect makes findViewById return null and the non-null field assignment throw.
     */
    class EffectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: RelativeLayout = itemView.findViewById(R.id.rl_root)
        val fromAvatar: CircleImageView = itemView.findViewById(R.id.iv_from_icon)
        val fromName: TextView = itemView.findViewById(R.id.tv_name)
        val content: TextView = itemView.findViewById(R.id.tv_content)

        init {
            // Looked up but not kept.
            itemView.findViewById<TextView>(R.id.tv_to_label)
        }

        val toAvatar: CircleImageView = itemView.findViewById(R.id.iv_to_icon)
        val toName: TextView = itemView.findViewById(R.id.tv_to_name)
        val introduce: TextView = itemView.findViewById(R.id.tv_introduce)
        val detailButton: TextView = itemView.findViewById(R.id.tv_item_detail)
    }
}
