/*
 * Adapts a NIM RequestCallback for one stored message to two functions: success passes the
 * message, and failure passes the code and the message. An exception reaches neither function and
 * is logged only when it carries a message.
 */
package app.helper

import android.util.Log
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage

class ImMessageLogCallback(val successCallback: (IMMessage) -> Unit, val message: IMMessage,
                           val failureCallback: (Int, IMMessage) -> Unit) : RequestCallback<Void> {
    override fun onSuccess(result: Void?) {
        successCallback.invoke(message)
    }

    override fun onFailed(code: Int) {
        failureCallback.invoke(code, message)
    }

    override fun onException(exception: Throwable) {
        exception.message?.let { Log.e("TAG", it) }
    }
}
