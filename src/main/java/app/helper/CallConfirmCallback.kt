/*
 * Turns a WelfareEntity response into a confirmation dialog before a call, using the welfare time
 * divided by 60 to decide whether the prompt offers free voice minutes. Start and error events are
 * ignored, so a failed request shows nothing.
 */
package app.helper

import android.app.Activity
import app.dialog.AlertDialogHelper
import app.dialog.ChoiceDialog
import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.bean.WelfareEntity
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity

class CallConfirmCallback(private val activity: Activity, private val callback: ChoiceDialog.DialogConfirmListener?) : ApiObserver<Any?>() {
    override fun onStart() {

    }

    override fun onSuccess(response: Any?) {
        val welfareEntity = response as WelfareEntity
        if ((activity as RxAppCompatActivity).isFinishing.not()) {
            welfareEntity.welfare!!.time.let {
                // Integer division: 300 gives 5 minutes, while 59 gives 0 and the plain call
                // prompt.
                val time = it / 60
                val msg = if (time > 0) {
                    "您有${time}分钟免费语音时长可用，确认语音吗？"
                } else {
                    "确认呼叫达人吗？"
                }
                callback?.let { AlertDialogHelper.show(activity, msg, "呼叫", it, null) }
            }

        }
    }

    override fun onException(e: ApiException) {

    }
}
