/*
 * Every callback is empty, so subscribing with it only sends the request. Nothing runs on start,
 * success or failure.
 */
package observer

import app.network.ApiException
import app.network.ApiObserver

/** Subscribes to a request whose answer nobody reads: success and errors are ignored. */
class SimpleObserver : ApiObserver<Any?>() {
    override fun onStart() {
    }

    override fun onSuccess(t: Any?) {
    }

    override fun onException(exception: ApiException) {
    }
}
