/*
 * Receives the result of querying the user's own RTM uid and, when the session appears lost, calls
 * manager.loginRtm, first rebuilding the client for some error codes.
 */
package app.rtm

import android.util.Log
import app.net.callback.UserPrefs
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

/**
 * 查询ID在线状态回调
 */
class PeerStatusCallback(private val manager: RtmManager) : ResultCallback<Map<String, Boolean>?> {
    override fun onSuccess(runnable: Map<String, Boolean>?) {
        Log.d("MRTMManager", "queryPeersOnlineStatus onSuccess：$runnable")
        // Only an explicit false for the user's own uid triggers a login. A null map or a missing
        // key leaves the session untouched.
        if (runnable?.get(UserPrefs.rtmUid.toString()) == false) {
            manager.loginRtm()
        } else {
            return
        }
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
        val errorCode = errorInfo?.errorCode
        val errorInfoString = errorInfo?.errorDescription
        Log.d("MRTMManager", "queryPeersOnlineStatus onFailure：$errorCode || $errorInfoString")
        // A null errorInfo gives a null code, and null != 0 is true, so that case takes the
        // rebuild-then-login branch below.
        if (errorCode != 0) {
            //错误码 3、4、102 直接重新登录，其余先重建客户端再登录
            val iep = errorCode == 3 || errorCode == 4 || errorCode == 102
            if (iep) {
                manager.loginRtm()
            } else {
                manager.createRtmClient()
                manager.loginRtm()
            }
        }

    }
}
