/*
 * Turns a live-list request's lifecycle into listener codes: -2 with null on start, 0 with the
 * entity on success, and -1 with null on failure.
 */
package app.net.callback

import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.bean.LiveListEntity

class LiveListCallback(private val listener: (Int, LiveListEntity?) -> Unit) : ApiObserver<LiveListEntity>() {
    override fun onStart() {
        listener(-2, null)
    }

    override fun onSuccess(response: LiveListEntity) {
        listener(0, response)
    }

    override fun onException(e: ApiException) {
        listener(-1, null)
    }
}
