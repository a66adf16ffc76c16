/*
 * Fetches filter options for the company fragment and opens the selection window with the previous
 * choices marked. A progress dialog spans the request. tabPositions is rebuilt from extraJson
 * before the window opens, and FilterSelectListener writes extraJson back after the user picks.
 */
package app.ui.callback

import com.alroza.milsay.bean.FilterList
import com.alroza.milsay.ui.fragment.CompanyFragment
import app.helper.SelectUtils
import app.network.ApiException
import app.network.ApiObserver

/**
 * 筛选列表回调类
 * 作用：根据返回的筛选项弹出筛选窗口，供用户选择
 */
class FilterListCallback(private val fragment: CompanyFragment) : ApiObserver<Any?>() {

    override fun onStart() {
        fragment.showDialog()
    }

    override fun onSuccess(result: Any?) {
        // The unchecked cast throws ClassCastException if the result is not a FilterList.
        val response = result as FilterList
        fragment.dismissDialog()

        // The dialog is dismissed before these early returns, so it is cleared even when the
        // activity is gone or finishing, or when items is null.
        if (fragment.activity == null || fragment.activity!!.isFinishing) return
        if (response.items == null) return

        // 根据 extraJson 初始化各筛选项的选中状态
        if (fragment.extraJson != null) {
            // Each key takes its saved value, or -1 when it is absent. For example, extraJson
            // {price: 2} gives price 2 and gives -1 to evaluate, gender and tool.
            if (fragment.extraJson!!.has("evaluate")) {
                fragment.tabPositions["evaluate"] = fragment.extraJson!!.optInt("evaluate")
            } else {
                fragment.tabPositions["evaluate"] = -1
            }

            if (fragment.extraJson!!.has("price")) {
                fragment.tabPositions["price"] = fragment.extraJson!!.optInt("price")
            } else {
                fragment.tabPositions["price"] = -1
            }

            if (fragment.extraJson!!.has("gender")) {
                fragment.tabPositions["gender"] = fragment.extraJson!!.optInt("gender")
            } else {
                fragment.tabPositions["gender"] = -1
            }

            if (fragment.extraJson!!.has("tool")) {
                fragment.tabPositions["tool"] = fragment.extraJson!!.optInt("tool")
            } else {
                fragment.tabPositions["tool"] = -1
            }
        } else {
            fragment.tabPositions["evaluate"] = -1
            fragment.tabPositions["price"] = -1
            fragment.tabPositions["gender"] = -1
            fragment.tabPositions["tool"] = -1
        }

        // identity is always reset to -1, whatever extraJson holds.
        fragment.tabPositions["identity"] = -1

        if (fragment.activity != null) {
            SelectUtils.showFilterSelectWindow(
                fragment.activity!!,
                fragment.binding.tabBinding.tvScreen,
                response.items!!,
                fragment.tabPositions,
                FilterSelectListener(fragment)
            )
        }
    }

    override fun onException(e: ApiException) {
        fragment.dismissDialog()
    }
}
