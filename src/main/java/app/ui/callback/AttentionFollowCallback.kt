/*
 * Tags the fragment's adapter as showing followed rooms, then hands it the received list; with no
 * adapter, nothing happens.
 */
package app.ui.callback

import com.alroza.milsay.bean.LiveRecommendEntity
import com.alroza.milsay.ui.fragment.AttentionFragment
import kotlin.jvm.internal.Lambda

class AttentionFollowCallback(private val fragment: AttentionFragment) : Lambda<Unit>(1), Function1<ArrayList<LiveRecommendEntity>, Unit> {

    override fun invoke(entities: ArrayList<LiveRecommendEntity>) {
        val localFragment = fragment
        val adapter = localFragment.adapter
        if (adapter != null) {
            // The tag is set before setData, so the list arrives already marked "follow".
            adapter.from = "follow"
        }
        val adapter2 = localFragment.adapter
        if (adapter2 != null) {
            adapter2.setData(entities)
        }
    }
}
