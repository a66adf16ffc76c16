package app.adapter

import android.content.Context
import androidx.fragment.app.e0_2
import androidx.fragment.app.k_2
import androidx.fragment.app.z_2

class LiveChannelRequest(context: Context, fm: z_2, fragments: ArrayList<k_2>):
    e0_2(fm, 1) {

    val fragments: List<k_2> = fragments

    /**
     * The page count always equals the size of the fragment list.
     */
    override fun c(): Int {
        return fragments.size
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    override fun n(position: Int): k_2 {
        return fragments[position]
    }
}
