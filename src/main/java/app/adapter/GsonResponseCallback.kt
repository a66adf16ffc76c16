/*
 * Observer for JsonObject API responses whose start, exception and success callbacks all do
 * nothing.
 */
package app.adapter

import app.network.ApiException
import app.network.ApiObserver
import com.google.gson.JsonObject

class GsonResponseCallback : ApiObserver<JsonObject>() {
    override fun onStart() {}

    override fun onException(e: ApiException) {}

    override fun onSuccess(response: JsonObject) {
    }
}
