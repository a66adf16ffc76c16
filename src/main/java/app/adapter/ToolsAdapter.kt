/*
 * Lays out a two-column grid of tools from a nullable list, each cell showing a name and an
 * optional icon and handing clicks to LiveChannelToolAction with this adapter and the code 4.
 */
package app.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alroza.milsay.R
import com.alroza.milsay.bean.ToolsBean
import app.helper.AppsFlyerHelper

class ToolsAdapter(val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var tools: ArrayList<ToolsBean>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View.inflate(parent.context, R.layout.item_tools_fragment, null)
        return ToolViewHolder(view)
    }

    override fun getItemCount(): Int = tools?.let { it.size } ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ToolViewHolder
        // Binding stops early for a null or empty list, in line with getItemCount reporting 0 for
        // null.
        tools?.let {
            if (it.isEmpty()) return
        } ?: return
        // Two columns share the width left after 55 dp, and height keeps a 140:160 ratio; on a
        // 1080 px screen at density 3, (1080 - 165) / 2 = 457 and 457 * 140 / 160 = 399 in whole
        // pixels.
        val width =
            (AppsFlyerHelper.getScreenWidth(activity) - AppsFlyerHelper.dpToPx(55.0F)) / 2
        holder.layout.layoutParams.width = width
        holder.layout.layoutParams.height = width * 140 / 160
        val toolsBean = tools!![position]
        holder.nameView.text = toolsBean.name
        toolsBean.icon?.let {
            holder.iconView.setImageResource(it)
        }
        holder.itemView.setOnClickListener(LiveChannelToolAction(toolsBean, 4, this))
    }

    class ToolViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: ConstraintLayout = itemView.findViewById(R.id.layout_root)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val iconView: ImageView = itemView.findViewById(R.id.iv_tool_icon)
    }
}
