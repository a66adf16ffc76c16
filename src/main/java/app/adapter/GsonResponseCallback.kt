package app.adapter

import app.network.ApiException
import app.network.ApiObserver
import com.google.gson.j_2

/**
 * Every callback is empty, so both the response and any error are dropped.
 */
class GsonResponseCallback : ApiObserver<j_2>() {
    override fun onStart() {}

    override fun onException(e: ApiException) {}

    override fun onSuccess(response: j_2) {
    }
}
