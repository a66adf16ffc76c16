/*
 * Reports company category tab selections to Umeng analytics. Every selection sends one event, and
 * a second event is sent when the selected category's name equals a string resource.
 */
package app.ui.callback

import com.alroza.milsay.ui.fragment.CompanyFragment
import com.google.android.material.tabs.TabLayout
import com.umeng.analytics.MobclickAgent

class CompanySortTabListener(private val fragment: CompanyFragment) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab is ignored. tab.position indexes typeList directly, so the tabs and typeList
        // must stay in the same order and length, or the lookup throws.
        if (tab != null) {
            // 选中分类的 id
            fragment.typeList[tab.position].id
            MobclickAgent.onEvent(fragment.requireContext(), "Company_sort_check")
            if (fragment.getString(2131886750) == fragment.typeList[tab.position].name) {
                MobclickAgent.onEvent(fragment.requireContext(), "chat_service_tab")
            }
        }
    }

    /**
     * Only onTabSelected reacts to tabs; the other two are intentionally empty.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
}
