/*
 * Serves as the confirm listener of an alert with a single action; the button tag i goes to
 * LiveGiftCallback unchanged.
 */
package app.helper

import android.app.Activity
import app.dialog.ConfirmDialog
import app.listeners.LiveGiftCallback
import com.alroza.milsay.bean.AlertEntity

/**
 * The only button of a one-action server alert: an "exit" action signs out as LiveGiftCallback
 * does for the same alert, any other opens the action's uri.
 */
class AlertActionHandler(
    private val alertEntity: AlertEntity,
    private val activity: Activity,
    private val actions: ArrayList<AlertEntity.ActionBean>
) : ConfirmDialog.DialogConfirmListener {
    override fun onConfirm(i: Int) {
        // Only the first action is read, so actions must hold at least one. A uri containing
        // "exit" anywhere counts as the exit action.
        val uri = actions[0].uri
        if (uri.contains("exit")) {
            LiveGiftCallback(alertEntity, 4, activity).onConfirm(i)
        } else {
            UrlUtils.handleUri(activity, uri)
        }
    }
}
