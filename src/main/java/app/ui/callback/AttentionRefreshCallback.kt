/*
 * Reacts to a refresh result by reloading the attention fragment and, for type 0 with data,
 * loading recommendations into its adapter through LiveRecommendConverter. Type -1 only reloads,
 * and any other type does nothing.
 */
package app.ui.callback

import app.helper.LiveRecommendConverter
import com.alroza.milsay.bean.LiveListEntity
import com.alroza.milsay.ui.fragment.AttentionFragment
import kotlin.jvm.internal.Lambda

class AttentionRefreshCallback(private val fragment: AttentionFragment) : Lambda<Unit>(2), Function2<Int, LiveListEntity?, Unit> {

    override fun invoke(type: Int, entity: LiveListEntity?) {
        val localFragment = fragment
        if (type == -1) {
            localFragment.reload()
        } else if (type == 0) {
            localFragment.reload()
            // A null entity on type 0 still reloads but leaves the adapter's content untouched.
            if (entity != null) {
                val adapter = localFragment.adapter
                if (adapter != null) {
                    adapter.from = "recommend"
                }
                // With six items only the first four are copied into a new list; with three,
                // entity.live itself is passed on. A null live list throws at the !!.
                var list: ArrayList<LiveListEntity.RecommendChatEntity>?
                if (entity.live!!.size >= 4) {
                    // Only the first four recommendations are shown
                    list = ArrayList(entity.live!!.subList(0, 4))
                    val value = LiveRecommendConverter.converterLazy.value
                    LiveRecommendConverter.convertRecommendList(list, AttentionListCallback(localFragment))
                } else {
                    val value = LiveRecommendConverter.converterLazy.value
                    list = entity.live!!
                    LiveRecommendConverter.convertRecommendList(list, AttentionListFallbackCallback(localFragment))
                }
            }
        }
    }
}
