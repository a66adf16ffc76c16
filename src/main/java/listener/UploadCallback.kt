/*
 * The three stages of a request. The result may be null even on success.
 */
package listener

import app.network.ApiException

/** A request's start, its failure, or its code and result. */
interface UploadCallback<T> {
    fun onStart()
    fun onException(e: ApiException?)
    fun onSuccess(code: Int, data: T?)
}
