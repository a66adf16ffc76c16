/*
 * Shows the live room's right image only while the first pager page is selected and hides it on
 * every other page. Scroll callbacks are ignored.
 */
package com.alroza.milsay.ui.activity

import android.view.View
import androidx.viewpager.widget.ViewPager

class LiveRoomPageChangeListener(
    private val activity: LiveRoomActivity
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        activity.binding.rightImage.visibility =
            if (position == 0) View.VISIBLE else View.GONE
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
