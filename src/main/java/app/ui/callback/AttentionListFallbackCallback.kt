/*
 * Receives the converted list when fewer than four recommendations came back and passes it
 * unchanged to the fragment's adapter; a missing adapter makes it a no-op.
 */
package app.ui.callback

import com.alroza.milsay.bean.LiveRecommendEntity
import com.alroza.milsay.ui.fragment.AttentionFragment
import kotlin.jvm.internal.Lambda

class AttentionListFallbackCallback(private val fragment: AttentionFragment) : Lambda<Unit>(1), Function1<ArrayList<LiveRecommendEntity>, Unit> {
    override fun invoke(entities: ArrayList<LiveRecommendEntity>) {
        val adapter = fragment.adapter
        if (adapter != null) {
            adapter.setData(entities)
        }
    }
}
