/*
 * Has the same shape as ImMessageNoLogCallback: success hands the stored message to an
 * ImChatIncomingHandler, a failure code and the message go to an ImChatSystemMessageHandler, and
 * exceptions are ignored.
 */
package app.helper

import com.alroza.milsay.ui.activity.ImChatIncomingHandler
import com.alroza.milsay.ui.activity.ImChatSystemMessageHandler
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage

class ImMessageNoLogCallbackAlt(val successCallback: ImChatIncomingHandler, val message: IMMessage,
                                val failureCallback: ImChatSystemMessageHandler) : RequestCallback<Void> {
    override fun onSuccess(result: Void?) {
        successCallback.invoke(message)
    }

    override fun onFailed(code: Int) {
        failureCallback.invoke(code, message)
    }

    override fun onException(exception: Throwable) {
    }
}
