/*
 * Renders filter groups, each a title over a flow of selectable condition tags, and keeps the
 * chosen value for each alias in selections. onBindViewHolder lays out each group and calls
 * renderConditions. Each tag's FilterClickListener updates selections, re-renders the same group
 * and passes the whole map to listener. Highlighting follows selections once the map holds any
 * entry, and falls back to the index argument while it is empty.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.helper.AppsFlyerHelper as DisplayUtils
import app.listener.FilterListener
import com.alroza.milsay.R
import com.alroza.milsay.bean.FilterList
import com.alroza.milsay.ui.widget.FlowLayout
import java.util.ArrayList
import java.util.HashMap

class FilterAdapter(context: FragmentActivity) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    val context: Context = context
    var filters: ArrayList<FilterList.FilterInfo> = ArrayList()

    /**
     * Maps a condition alias to its chosen value. -1 marks an alias that was deselected but kept
     * as a key.
     */
    var selections = HashMap<String, Int>()
    var listener: FilterListener? = null

    @SuppressLint("InflateParams", "SetTextI18n")
    fun renderConditions(conditionLayout: FlowLayout, entities: ArrayList<FilterList.FilterEntity>?, index: Int) {
        // Clearing first lets the method run again on an already filled layout, as the click
        // listener does, without duplicating tags.
        conditionLayout.removeAllViews()
        entities?.let {
            for (ii in it.indices) {
                val child = View.inflate(context, R.layout.item_home_filter_item, null)
                val tvCondition = child.findViewById<TextView>(R.id.tv_condition)
                val filterEntity = it[ii]
                tvCondition.text = filterEntity.name
                // Fits three tags per row after 127dp of margins, with height at a 95:30 ratio. A
                // 300px width gives 300 * 30 / 95 = 94px.
                val width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(127f)) / 3
                val height = width * 30 / 95
                tvCondition.layoutParams = LinearLayout.LayoutParams(width, height)
                conditionLayout.addView(child)
                if (selections.size > 0) {
                    val value = filterEntity.value
                    // Once selections is non-empty, every rendered alias must already be a key,
                    // since the !! lookup throws otherwise.
                    val selection = selections[filterEntity.alias]!!
                    if (value == selection) {
                        tvCondition.isSelected = true
                    }
                } else {
                    // With no selections yet, only the tag at index can become selected.
                    // onBindViewHolder passes -1, so no tag is.
                    tvCondition.isSelected = index == ii && tvCondition.isSelected.not()
                }

                tvCondition.setOnClickListener(FilterClickListener(tvCondition, this, filterEntity, conditionLayout, it, ii))

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_filter_header, parent, false)
        return FilterViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val filter = filters[position]
        holder.titleView.text = filter.title
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only the last group skips the bottom margin, while every group gets the 10dp top margin.
        if (position != filters.size - 1) {
            layoutParams.bottomMargin = DisplayUtils.dpToPx(10f)
        }
        layoutParams.topMargin = DisplayUtils.dpToPx(10f)
        holder.conditionLayout.layoutParams = layoutParams
        renderConditions(holder.conditionLayout, filter.info, -1)
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val conditionLayout: FlowLayout = itemView.findViewById(R.id.fl_conditions)

    }
}
