/*
 * Through UploadHelper, onUploadStart comes first, then one result, delivered on the main thread.
 */
package app.listener

import app.network.ApiException

/** A live-room picture upload's start, failure, or result. */
interface UploadCallback {
    fun onUploadStart()
    fun onUploadError(error: ApiException)
    fun onUploadSuccess(width: Int, t: Any?)
}
