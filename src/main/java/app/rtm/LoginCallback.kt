/*
 * Handles the result of an Agora RTM login. Success is logged and posted on the "agora_loging" bus
 * channel. Failure is sorted by error code into an immediate retry, a re-initialise-then-retry, a
 * silent return, or a broadcast.
 */
package app.rtm

import android.util.Log
import app.helper.LiveBusHelper
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

internal class LoginCallback(private val manager: SharedHolder) : ResultCallback<Void> {
    override fun onSuccess(result: Void?) {
        Log.d("MRTMLoginManager", "login success")
        LiveBusHelper.postString("agora_loging", "agora_loging_success")
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
        errorInfo?.let {
            Log.d("MRTMLoginManager", "login failed" + errorInfo.errorCode + " des: " + errorInfo.errorDescription)

            Log.d("MRTMLoginManager", manager.run { errorInfo.errorDescription })
            // Codes 1, 3, 5, 6, 7 and 9 retry at once. 101 rebuilds the call manager before
            // logging in again. 2 and 8 are dropped. Any other nonzero code posts "false" to
            // "agora_login_fail", and 0 does nothing.
            when (errorInfo.errorCode) {
                // 这些错误码直接重新登录
                1, 3, 5, 6, 7, 9
                -> RtmManager.getInstance().loginRtm()
                2 -> return
                101 -> {
                    RtmManager.getInstance().apply {
                        this.initCallManager()
                        this.loginRtm()
                    }
                    return
                }
                8 -> return
                else -> if (errorInfo.errorCode != 0)
                    LiveBusHelper.postString("agora_login_fail", "false")
            }
        }
    }


}
