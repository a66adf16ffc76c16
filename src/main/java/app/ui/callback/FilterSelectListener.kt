/*
 * Applies the user's filter choice to the company fragment. The selected map becomes extraJson,
 * and each key present in it updates the matching filter field. The filter button's selected state
 * and text colour then follow whether any filter is active, and the tabs are rebuilt last.
 */
package app.ui.callback

import android.util.Log
import app.listener.FilterListener
import com.alroza.milsay.ui.fragment.CompanyFragment
import org.json.JSONObject
import androidx.core.content.ContextCompat

class FilterSelectListener(private val fragment: CompanyFragment) :
    FilterListener {

    override fun onFilterChanged(selectedMap: HashMap<String, Int>) {
        // Keys missing from the map leave their filter field at its previous value instead of
        // resetting it.
        fragment.extraJson = JSONObject(selectedMap as Map<*, *>)
        Log.e("TAG", "======" + fragment.extraJson)
        if (fragment.extraJson!!.has("evaluate")) {
            fragment.evaluateFilter = fragment.extraJson!!.optInt("evaluate")
        }
        if (fragment.extraJson!!.has("price")) {
            fragment.priceFilter = fragment.extraJson!!.optInt("price")
        }
        if (fragment.extraJson!!.has("gender")) {
            fragment.genderFilter = fragment.extraJson!!.optInt("gender")
        }
        if (fragment.extraJson!!.has("tool")) {
            fragment.toolFilter = fragment.extraJson!!.optInt("tool")
        }

        // A filter counts as active at 0 or above, so -1 means unset. For example, price 0 with
        // every other filter at -1 still marks the button selected.
        fragment.binding.tabBinding.tvScreen.isSelected =
            fragment.evaluateFilter >= 0 || fragment.priceFilter >= 0 ||
                    fragment.genderFilter >= 0 || fragment.toolFilter >= 0

        // activity is force-unwrapped here, so this throws if the fragment has been detached.
        fragment.binding.tabBinding.tvScreen.setTextColor(
            if (fragment.binding.tabBinding.tvScreen.isSelected)
                ContextCompat.getColor(
                    fragment.activity!!,
                    2131099795
                )
            else
                ContextCompat.getColor(fragment.activity!!, 2131100685)
        )

        CompanyFragment.setupTabs(fragment)
    }
}
