/*
 * Implements j_2 by passing each a(activity) call straight to the wrapped k_2 and returning its
 * result unchanged.
 */
package tracking

import android.app.Activity
import ie.d_2
import j4.b_2
import l4.j_2
import l4.k_2
import l4.l_2

class TrackerWrapper(private val tracker: k_2) : j_2 {

    private val store = b_2()

    override fun a(activity: Activity): d_2<l_2> =
        tracker.a(activity)
}
