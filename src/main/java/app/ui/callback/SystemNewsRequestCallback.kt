/*
 * Observes the request that marks the system message under key. On an "OK" reply it records that
 * message as 1 in the fragment's status map, refreshes the adapter and posts refresh_system_msg.
 * Start and failure do nothing, so a failed request leaves the status unchanged.
 */
package app.ui.callback

import app.helper.LiveBusHelper
import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.ui.fragment.SystemNewsFragment
import com.google.gson.JsonObject

class SystemNewsRequestCallback(private val fragment: SystemNewsFragment, private val key: String) : ApiObserver<Any?>() {

    override fun onStart() {
    }

    override fun onSuccess(result: Any?) {
        // A null result, or one that is not a JsonObject, throws here.
        val jsonObj = result as JsonObject
        val localFragment = fragment
        run {
            if (localFragment.activity != null) {
                val activity = localFragment.activity
                // Together with the check above, this goes on only while the activity is attached
                // and not finishing.
                if (!(activity != null && activity.isFinishing)) {
                    if ("OK" == jsonObj.get("msg")?.asString) {
                        val newsMap = localFragment.newsStatusMap
                        newsMap[key] = 1
                        val adapter = localFragment.adapter
                        if (adapter != null) {
                            adapter.newsStatusMap = newsMap
                            adapter.notifyDataSetChanged()
                        }
                        LiveBusHelper.postString("refresh_system_msg", "refresh_system_msg")
                    }
                }
            }
            return
        }
    }

    override fun onException(e: ApiException) {
    }
}
