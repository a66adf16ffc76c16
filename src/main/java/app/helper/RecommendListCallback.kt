/*
 * Success and failure each end in one onResult call. Nothing happens when the request starts.
 */
package app.helper

import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.bean.RecommendListEntity

/**
 * Observer of the one-row probe of the "served" recommend list: the served tab shows when that
 * list holds anyone. A failed probe answers false, so the tabs still load.
 */
class RecommendListCallback(private val onResult: (Boolean) -> Unit) : ApiObserver<RecommendListEntity>() {
    override fun onStart() {}

    override fun onSuccess(t: RecommendListEntity) {
        // A null item list and an empty one both give false.
        onResult(!t.items.isNullOrEmpty())
    }

    override fun onException(exception: ApiException) {
        onResult(false)
    }
}
