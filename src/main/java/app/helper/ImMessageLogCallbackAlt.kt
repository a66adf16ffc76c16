/*
 * Works like ImMessageLogCallback, but the targets are ImChatMessageHandler and ImChatErrorHandler
 * objects. An exception calls neither handler; its message, when not null, is logged under the tag
 * TAG.
 */
package app.helper

import android.util.Log
import com.alroza.milsay.ui.activity.ImChatErrorHandler
import com.alroza.milsay.ui.activity.ImChatMessageHandler
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage

class ImMessageLogCallbackAlt(val successCallback: ImChatMessageHandler, val message: IMMessage,
                              val failureCallback: ImChatErrorHandler) : RequestCallback<Void> {

    override fun onSuccess(aVoid: Void?) {
        successCallback.invoke(message)
    }

    override fun onFailed(i: Int) {
        failureCallback.invoke(i, message)
    }

    override fun onException(throwable: Throwable) {
        throwable.message?.let { Log.e("TAG", it) }
    }
}
