package app.ui.callback

import com.alroza.milsay.ui.fragment.CompanyFragment
import com.google.android.material.tabs.TabLayout
import com.umeng.analytics.MobclickAgent

class CompanySortTabListener(private val fragment: CompanyFragment) :
    TabLayout.d_2 {

    /**
     * Both events fire on each selection; the second fires only when the tab name equals that
     * string resource.
     */
    override fun b(tab: TabLayout.f_2?) {
        if (tab != null) {
            // 选中分类的 id
            fragment.typeList[tab.d].id
            MobclickAgent.onEvent(fragment.requireContext(), "Company_sort_check")
            if (fragment.getString(2131886750) == fragment.typeList[tab.d].name) {
                MobclickAgent.onEvent(fragment.requireContext(), "chat_service_tab")
            }
        }
    }

    /**
     * Only b reacts to tabs; a and c are intentionally empty.
     */
    override fun a() {}

    override fun c(tab: TabLayout.f_2?) {}
}
