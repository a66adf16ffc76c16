/*
 * Passes a received list of live recommendations to the live fragment's adapter, and does nothing
 * while the adapter is null.
 */
package app.ui.callback

import com.alroza.milsay.bean.LiveRecommendEntity
import com.alroza.milsay.ui.fragment.LiveFragment

class LiveListFunction(private val fragment: LiveFragment) : Function1<ArrayList<LiveRecommendEntity>, Unit> {

    override fun invoke(data: ArrayList<LiveRecommendEntity>) {
        val adapter = fragment.adapter
        adapter?.setData(data)
    }
}
