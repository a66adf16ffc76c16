/*
 * Binds one ask-tool entry to a list row by loading its icon with Glide, setting the title from
 * card_name and showing or hiding a "new" badge. A click on the whole row goes to AdClickListener
 * with the entry, code 11 and the fragment. onBind reads the view fields that findViews fills, so
 * findViews must run on the row first.
 */
package app.ui.callback

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.holder.BaseRecyclerHolder
import app.net.callback.PreferenceStore
import com.alroza.milsay.R
import com.alroza.milsay.bean.AskToolsEntity
import com.alroza.milsay.ui.activity.AdClickListener
import com.alroza.milsay.ui.fragment.NewGardenFragment
import com.bumptech.glide.Glide
import com.luck.picture.lib.utils.ActivityCompatHelper

class AskToolViewHolder(val fragment : NewGardenFragment,itemView : View) : BaseRecyclerHolder<AskToolsEntity.AskEntity>(itemView) {
    var icon: ImageView? = null
    var title: TextView? = null
    var newBadge : TextView? = null

    companion object{
        const val DEFAULT_TYPE = 0
    }

    override fun onBind(holder: RecyclerView.ViewHolder, data: AskToolsEntity.AskEntity) {
        val context = fragment.requireContext()
        val iconUrl = data.icon
        val imageView = icon
        if (ActivityCompatHelper.assertValidRequest(context)) {
            // icon is force-unwrapped here, so the load throws if findViews has not set it. The
            // load is skipped when ActivityCompatHelper rejects the context.
            Glide.with(context).load(iconUrl).into(imageView!!)
        }
        title?.text = data.card_name
        // The badge appears only when is_new is 1 and the id's text is not a substring of the
        // stored "askId" string. For example, a stored "123" hides it for id 12 as well as for id
        // 123.
        if (data.is_new == 1 && !PreferenceStore.getDefault().getString("askId").contains(
                data.id.toString())) {
                newBadge?.visibility = View.VISIBLE
            } else {
                newBadge?.visibility = View.GONE
            }
        holder.itemView.setOnClickListener(AdClickListener(data, 11, fragment))
    }

    override fun findViews(itemView: View) {
        icon = itemView.findViewById(R.id.ivIcon)
        title = itemView.findViewById(R.id.tvTitle)
        newBadge = itemView.findViewById(R.id.tvNewBadge)
    }
}
