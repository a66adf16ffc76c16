/*
 * Restyles a tab's title, using 18 sp bold when selected and 15 sp regular when unselected;
 * reselection changes nothing. Each tab's customView must be a ConstraintLayout whose first child
 * is a TextView. A null tab or any other layout makes the casts throw.
 */
package app.ui.callback

import android.graphics.Typeface
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout

class TabTextStyleListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val tabLayout = tab?.customView as ConstraintLayout
        val tabTitle = tabLayout.getChildAt(0) as TextView
        tabTitle.textSize = 18f
        tabTitle.typeface = Typeface.DEFAULT_BOLD
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val tabLayout = tab?.customView as ConstraintLayout
        val tabTitle = tabLayout.getChildAt(0) as TextView
        tabTitle.textSize = 15f
        tabTitle.typeface = Typeface.DEFAULT
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
