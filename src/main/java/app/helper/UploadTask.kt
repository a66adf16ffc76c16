/*
 * Adapts the index-style callback that UploadHelper accepts to a typed listener. start() reaches
 * only the empty onStart, so the listener hears nothing at the start.
 */
package app.helper

import app.callback.UploadCallback
import app.network.ApiException
import com.alroza.milsay.bean.QiniuUploadResp

/**
 * One upload as the log uploader drives it: the uploader reports its start, failure or result, and
 * the task hands each on to the listener and ends it once, with onFinish.
 */
class UploadTask(private val listener: UploadCallback<QiniuUploadResp>) : callback.UploadCallback {
    /**
     * Set by the first onFailure or onSuccess; after that both return at once, so a failure that
     * arrives after a success is ignored.
     */
    private var finished = false

    fun start() {
        onStart()
    }

    fun fail(e: ApiException) {
        onFailure(e)
    }

    override fun onStart() {}

    override fun onFailure(error: ApiException?) {
        if (finished) return
        finished = true
        listener.onFailure(error)
        listener.onFinish()
    }

    override fun onSuccess(index: Int, value: Any?) {
        if (finished) return
        finished = true
        listener.onSuccess(index, value as QiniuUploadResp?)
        listener.onFinish()
    }
}
