/*
 * Logs the outcome of a request: one message on success, and on failure or exception the same
 * message with the error code or exception text appended.
 */
package app.chat

import android.util.Log

import com.netease.nimlib.sdk.RequestCallback

class PushSendCallback: RequestCallback<Void> {
    override fun onSuccess(param: Void?) {
        Log.i("=s=======","===q======可以推送")
    }
    override fun onFailed(code: Int) {
        Log.i("=s=======","===q======不可以推送"+code)
    }

    override fun onException(exception: Throwable) {
        Log.i("=s=======","===q======不可以推送"+ exception.message)
    }
}
