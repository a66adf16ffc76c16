/*
 * When the dialog closes, tells LiveRoomActivity's ActivityHelper that the holder's activity has
 * resumed.
 */
package app.adapter

import android.content.DialogInterface
import com.alroza.milsay.ui.activity.LiveRoomActivity

internal class LiveRoomDismissListener(private val owner: LoadingDialogHolder) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        LiveRoomActivity.ActivityHelper.notifyResumed(owner.activity)
    }

}
