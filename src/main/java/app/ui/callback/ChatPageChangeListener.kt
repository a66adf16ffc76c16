package app.ui.callback

import androidx.viewpager.widget.ViewPager
import com.alroza.milsay.ui.fragment.ChatFragment
import com.google.android.material.tabs.TabLayout

class ChatPageChangeListener(val fragment: ChatFragment) :
    ViewPager.OnPageChangeListener {
    private var tabListener: TabLayout.TabLayoutOnPageChangeListener? = null

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // This runs on every scroll callback, so the TabLayout listener is registered on the pager
        // only the first time.
        if (tabListener == null) {
            tabListener = TabLayout.TabLayoutOnPageChangeListener(fragment.binding.tabLayout)
            fragment.binding.pager.addOnPageChangeListener(tabListener!!)
        }
    }

    override fun onPageSelected(position: Int) {
        // Keeps the fragment's tab state in step with swipes, not only with tab taps.
        fragment.onTabSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}

}
