/*
 * Reads the balance field as a double and passes it to onResult. A response without that field
 * reports 0.0, and onStart does nothing.
 */
package helper

import app.network.ApiException
import app.network.ApiObserver
import com.google.gson.JsonObject

/** Hands the balance that the invite check answers with to onResult; a failed check calls nothing. */
class CheckResultObserver(private val onResult: (Double) -> Unit) : ApiObserver<JsonObject>() {
    override fun onStart() {}

    override fun onSuccess(t: JsonObject) {
        onResult(if (t.has("balance")) t["balance"].asDouble else 0.0)
    }

    override fun onException(exception: ApiException) {}
}
