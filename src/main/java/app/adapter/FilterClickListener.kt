/*
 * Toggles one filter tag and reports the updated selections map to the adapter's listener after
 * every click.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import com.alroza.milsay.bean.FilterList
import com.alroza.milsay.ui.widget.FlowLayout
import java.util.ArrayList

class FilterClickListener(
    val tagView: TextView,
    val adapter: FilterAdapter,
    val filterEntity: FilterList.FilterEntity,
    val conditionLayout: FlowLayout,
    val entities: ArrayList<FilterList.FilterEntity>,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        //切换点击状态
        if (tagView.isSelected) {
            tagView.isSelected = false
            // The alias stays as a key holding -1 instead of being removed, so the !! lookup in
            // renderConditions still finds it.
            adapter.selections[filterEntity.alias] = -1
        } else {
            adapter.selections[filterEntity.alias] = filterEntity.value
            // Re-rendering the whole group clears the other tags of this alias, since only the
            // stored value now matches.
            adapter.renderConditions(conditionLayout, entities, position)
        }

        adapter.listener?.onFilterChanged(adapter.selections)
    }
}
