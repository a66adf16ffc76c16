/*
 * Handles the result of a query for one peer's online state. On success, onOnline gets 1 when the
 * map marks peerId true; otherwise it gets 0, including when the map is null or lacks the key. A
 * failure with a nonzero code goes to onError. It then starts a query for the user's own RTM uid,
 * whose answer PeerStatusCallback uses to decide whether to log in again.
 */
package app.rtm

import android.util.Log
import app.net.callback.UserPrefs
import com.alroza.milsay.MyApplication
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import java.util.Collections

/**
 * 查询ID在线状态回调
 */
class OnlineStatusCallback(
    private val peerId: String,
    private val onOnline: (Int) -> Unit,
    private val onError: (Int) -> Unit,
    private val manager: RtmManager
) :
    ResultCallback<Map<String, Boolean>?> {
    override fun onSuccess(runnable: Map<String, Boolean>?) {
        Log.d(
            "MRTMManager",
            "queryPeersOnlineStatus-onSuccess " + peerId + " " + runnable?.get(peerId)
                .toString()
        )
        //对端在线
        if (runnable?.get(peerId) == true) {
            onOnline(1)
        } else {
            onOnline(0)
        }
    }

    override fun onFailure(errorInfo: ErrorInfo) {
        Log.d(
            "MRTMManager",
            "queryPeersOnlineStatus-onFailure $peerId $errorInfo"
        )
        if (errorInfo.errorCode != 0) {
            onError(errorInfo.errorCode)
            //查询自己的在线状态
            val strings: Set<String> = Collections.singleton(UserPrefs.rtmUid.toString())
            val client = MyApplication.rtmClient
            client?.queryPeersOnlineStatus(strings, PeerStatusCallback(manager))
        }

    }
}
