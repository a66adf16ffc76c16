/*
 * Subclasses implement all three: onSuccess with a code and the response, onFailure with the
 * error, and onFinish.
 */
package app.callback

import app.network.ApiException

/** Outcome of one file upload task. */
abstract class UploadCallback<T> {
    abstract fun onFailure(e: ApiException?)
    abstract fun onFinish()
    abstract fun onSuccess(i: Int, resp: T?)
}
