/*
 * Generic over the result type T. Both the error passed to onError and the data passed to
 * onSuccess may be null.
 */
package app.upload

import app.network.ApiException

/** Outcome of an upload request: the failure, or the code and the result, then completion. */
interface UploadCallback<T> {
    fun onError(e: ApiException?)
    fun onSuccess(code: Int, data: T?)
    fun onComplete()
}
