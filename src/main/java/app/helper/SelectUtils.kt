/*
 * Builds the filter list in code, as a white RecyclerView inside a full-width popup, and shows it
 * at once. Nothing is returned, so only the user can close the popup.
 */
package app.helper

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FilterAdapter
import app.listener.FilterListener
import com.alroza.milsay.bean.FilterList

object SelectUtils {

    /**
     * 筛选弹窗：在 anchor 下方列出各组条件，初始选中 selections（alias -> value，-1 为未选），
     * 每次点选后把全部选择交给 listener。
     */
    @JvmStatic
    fun showFilterSelectWindow(
        activity: FragmentActivity,
        anchor: View,
        filters: ArrayList<FilterList.FilterInfo>,
        selections: HashMap<String, Int>,
        listener: FilterListener
    ) {
        val adapter = FilterAdapter(activity)
        adapter.filters = filters
        // The adapter gets a copy of the map, so taps never change the caller's map. The caller
        // sees choices only through the listener.
        adapter.selections = HashMap(selections)
        adapter.listener = listener
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        list.setBackgroundColor(Color.WHITE)
        // Because the popup is focusable, it takes touches and the back key. Together with
        // isOutsideTouchable, a tap outside the popup closes it.
        val window = PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        window.isOutsideTouchable = true
        window.showAsDropDown(anchor)
    }
}
