/*
 * Serves a fixed list of fragments to a ViewPager by position. Behavior flag 1 resumes only the
 * current page and keeps off-screen pages at STARTED.
 */
package app.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class LiveChannelRequest(context: Context, fm: FragmentManager, fragments: ArrayList<Fragment>):
    FragmentPagerAdapter(fm, 1) {

    val fragments: List<Fragment> = fragments

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
