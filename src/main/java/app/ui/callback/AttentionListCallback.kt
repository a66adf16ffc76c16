/*
 * Hands the converted list of four recommendations to the fragment's adapter, if there is one;
 * AttentionRefreshCallback has already tagged that adapter "recommend".
 */
package app.ui.callback

import com.alroza.milsay.bean.LiveRecommendEntity
import com.alroza.milsay.ui.fragment.AttentionFragment
import kotlin.jvm.internal.Lambda

class AttentionListCallback(private val fragment: AttentionFragment) : Lambda<Unit>(1), Function1<ArrayList<LiveRecommendEntity>, Unit> {

    override fun invoke(entities: ArrayList<LiveRecommendEntity>) {
        val adapter = fragment.adapter
        if (adapter != null) {
            adapter.setData(entities)
        }
    }
}
