/*
 * Runs cleanup when a dialog closes, chosen by type: 0 treats target as a LiveChannelRtmClient and
 * notifies its activity as resumed, and any other type treats target as an Activity and clears
 * account data.
 */
package app.adapter

import android.app.Activity
import android.content.DialogInterface
import com.alroza.milsay.ui.activity.LiveRoomActivity
import app.helper.AccountLogoutHelper

class DismissHandler(
    val type: Int,
    val target: Any
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        when (type) {
            0 -> {
                val holder = target as LiveChannelRtmClient
                LiveRoomActivity.ActivityHelper.notifyResumed(holder.activity)
            }

            else -> {
                val activity = target as Activity
                AccountLogoutHelper.clearAccountData(activity)
            }
        }
    }
}
