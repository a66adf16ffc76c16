package app.ui.callback

import androidx.viewpager.widget.ViewPager
import com.alroza.milsay.ui.fragment.ChatFragment
import com.google.android.material.tabs.TabLayout

class ChatPageChangeListener(val fragment: ChatFragment) :
    ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // This runs on every scroll callback, so each one registers another TabLayout listener on
        // the pager.
        fragment.binding.pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(fragment.binding.tabLayout))
    }

    override fun onPageSelected(position: Int) {
        // Keeps the fragment's tab state in step with swipes, not only with tab taps.
        fragment.onTabSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}

}
