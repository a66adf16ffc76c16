/*
 * A non-generic listener. onSuccess pairs an untyped value with an index, so callers cast value
 * themselves.
 */
package callback

import app.network.ApiException

/** A photo upload's start, failure, or the uploaded file's response. */
interface UploadCallback {
    fun onStart()
    fun onFailure(error: ApiException?)
    fun onSuccess(index: Int, value: Any?)
}
