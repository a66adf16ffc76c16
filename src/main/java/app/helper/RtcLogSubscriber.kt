/*
 * A successful token request leads straight into the upload, and the task hears how it ends. A
 * failed token request fails the task, so no upload starts.
 */
package app.helper

import android.content.Context
import app.net.callback.PreferenceStore
import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.bean.UploadTokenResp

/**
 * A fresh upload token for call logs: it is kept under the "_log" keys that VoiceLogUploader reads
 * back, and the log is uploaded with it.
 */
class RtcLogSubscriber(
    private val uid: String,
    private val context: Context,
    private val logReason: String,
    private val fileName: String,
    private val task: UploadTask
) : ApiObserver<UploadTokenResp>() {
    override fun onStart() {}

    override fun onSuccess(t: UploadTokenResp) {
        t.uid = uid
        val store = PreferenceStore.getInstance()
        store.putString("uploadToken_log", t.uploadToken)
        // putLong takes the value first and the key second.
        store.putLong(t.expires, "uploadExpires_log")
        store.putString("uploadAction_log", t.action)
        store.putString("uploadUid_log", uid)
        UploadHelper.uploadByHashKey(t.uploadToken, UploadHelper.buildLogKey(logReason, fileName), fileName, task)
    }

    override fun onException(exception: ApiException) {
        task.fail(exception)
    }
}
