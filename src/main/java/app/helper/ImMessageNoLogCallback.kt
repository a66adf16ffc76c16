/*
 * Forwards the outcome of a NIM request for one stored message: success goes to the
 * ImChatOutgoingHandler, and a failure code with the message goes to the handler imported from
 * SendErrorHandler. Exceptions are dropped without logging and without calling either handler.
 */
package app.helper

import com.alroza.milsay.ui.activity.SendErrorHandler as ImChatOutgoingFailureHandler
import com.alroza.milsay.ui.activity.ImChatOutgoingHandler
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage

class ImMessageNoLogCallback(val successCallback: ImChatOutgoingHandler, val message: IMMessage,
                             val failureCallback: ImChatOutgoingFailureHandler) : RequestCallback<Void> {
    override fun onSuccess(result: Void?) {
        successCallback.invoke(message)
    }

    override fun onFailed(code: Int) {
        failureCallback.invoke(code, message)
    }

    override fun onException(exception: Throwable) {
    }
}
