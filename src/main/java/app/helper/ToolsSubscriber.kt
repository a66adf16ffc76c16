/*
 * Any answer is dropped once the activity is finishing, so no toast or handler call reaches a
 * closing screen.
 */
package app.helper

import android.app.Activity
import android.widget.Toast
import app.handlers.ExitLiveHandler
import app.network.ApiException
import app.network.ApiObserver
import com.google.gson.JsonObject

// 查询语音通话状态：通话中时提示，否则继续打开语音页面
class ToolsSubscriber(private val activity: Activity, private val exit: ExitLiveHandler) : ApiObserver<JsonObject>() {
    override fun onStart() {
    }

    override fun onSuccess(t: JsonObject) {
        if (activity.isFinishing) return
        val status = t.get("status")
        // Only a status of 1 blocks the call. A missing status, a JSON null, or any other number
        // goes on through exit.onConfirm(0).
        if (status != null && !status.isJsonNull && status.asInt == 1) {
            Toast.makeText(activity, "有正在进行的语音，语音结束再拨打~", Toast.LENGTH_SHORT).show()
        } else {
            exit.onConfirm(0)
        }
    }

    override fun onException(exception: ApiException) {
        if (!activity.isFinishing) Toast.makeText(activity, exception.message, Toast.LENGTH_SHORT).show()
    }
}
