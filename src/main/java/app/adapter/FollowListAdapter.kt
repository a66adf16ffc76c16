/*
 * Shows a list of followed users, reading rows from one of two lists picked by mode: when mode is
 * 0 it uses userList (UserInfo), otherwise followList (FollowEntity). Each row gets a nickname, a
 * Glide-loaded avatar, and an online or offline label with a matching divider background, chosen
 * by whether the user's URI contains "liveroom". Callers fill the list that matches mode before
 * notifying the adapter, because getItemCount and onBindViewHolder both branch on the same mode
 * value. Every bind attaches new click listeners that receive this adapter and the bound item.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alroza.milsay.R
import com.alroza.milsay.bean.FollowEntity
import com.alroza.milsay.bean.UserInfo
import com.alroza.milsay.ui.activity.ClickDispatcher2
import com.alroza.milsay.ui.widget.CircleImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.utils.ActivityCompatHelper

class FollowListAdapter(val context: Context) : RecyclerView.Adapter<FollowListAdapter.FollowViewHolder>() {
    var followList = ArrayList<FollowEntity>()
    var userList = ArrayList<UserInfo>()
    /**
     * 0 selects userList; any other value selects followList, for both the item count and binding.
     */
    var mode = 0

    class FollowViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val avatar = v.findViewById<CircleImageView>(R.id.avatar)

        init {
            v.findViewById<RelativeLayout>(R.id.relativeLayout)
        }

        val divider = v.findViewById<View>(R.id.divider)
        val nameTv = v.findViewById<TextView>(R.id.nickname)
        val statusTv = v.findViewById<TextView>(R.id.status)
        val divider2 = v.findViewById<View>(R.id.divider2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FollowViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.follow_item, parent, false))

    override fun getItemCount(): Int {
        // Counts only the list that mode selects, so the other list's contents never affect how
        // many rows are shown.
        return if (mode == 0) userList.size else followList.size
    }

    override fun onBindViewHolder(holder: FollowViewHolder, position: Int) {
        if (mode == 0) {
            val user = userList[position]
            holder.nameTv.text = user.nickname
            val isLive = user.chat_uri.contains("liveroom")
            if (isLive) {
                holder.statusTv.text = context.resources.getString(R.string.live_online)
                holder.divider.setBackgroundResource(R.drawable.live_online_gradient)
            } else {
                holder.statusTv.text = context.resources.getString(R.string.live_offline)
                holder.divider.setBackgroundResource(R.drawable.live_offline_gradient)
            }
            // Glide is asked to load the avatar only when ActivityCompatHelper.assertValidRequest
            // accepts the context.
            if (ActivityCompatHelper.assertValidRequest(context)) {
                Glide.with(context).load(user.avatar)
                        .into(holder.avatar)
            }
            // The listener codes (3 and 1 here, 0 and 0 in the other branch) pick which action the
            // shared listener classes run for this row.
            holder.avatar.setOnClickListener(ClickDispatcher2(user, 3, this))
            holder.itemView.setOnClickListener(MultiActionClickListener(this, 1, user))
        } else {
            val item = followList[position]
            if (ActivityCompatHelper.assertValidRequest(context)) {
                Glide.with(context).load(item.avatar)
                        .into(holder.avatar)
            }
            holder.nameTv.text = item.nickname
            val isLive = item.uri.contains("liveroom")
            if (isLive) {
                holder.statusTv.text = context.resources.getString(R.string.live_online)
                holder.divider.setBackgroundResource(R.drawable.live_online_gradient)
            } else {
                holder.statusTv.text = context.resources.getString(R.string.live_offline)
                holder.divider.setBackgroundResource(R.drawable.live_offline_gradient)
            }
            holder.avatar.setOnClickListener(LiveChannelMenuAction(item, 0, this))
            // LiveChannelToolAction type 0 casts its first argument to FollowListAdapter and its
            // second to FollowEntity, then passes item.uri to UrlUtils.handleUri with this
            // adapter's context cast to Activity, so the adapter must be built with an Activity.
            holder.itemView.setOnClickListener(LiveChannelToolAction(this, 0, item))
        }
    }
}
