/*
 * Logs the result of an RTM login under a fixed tag, adding the error code and description on
 * failure; a null error is not logged.
 */
package app.chat

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

import app.helper.logm

class RtmLoginCallback : ResultCallback<Void> {

    override fun onFailure(bean: ErrorInfo?) {
        if (bean != null) {
            "RTM 登录失败${bean.errorCode}-${bean.errorDescription}".logm("========RTM======")
        }
    }

    override fun onSuccess(t: Void?) {
        "RTM 登录成功".logm("========RTM======")
    }
}
