/*
 * Routes several callbacks through one object and casts context to a different type for each. Item
 * clicks post a channel mark request, dialog clicks cancel an SSL error handler, and activity
 * results branch on type. A context of the wrong type fails with ClassCastException at the cast.
 */
package app.handlers

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.webkit.SslErrorHandler
import app.adapter.CardAdapter
import app.dialog.ChoiceDialog
import com.hjq.permissions.PermissionUtils as ArrayHelper
import app.helper.LiveBusHelper
import com.hjq.permissions.XXPermissions as PermissionChecker
import app.network.ApiClient
import app.network.RxFragmentTransformer
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback as ResultCallback
import app.ui.callback.LiveChannelDialogCallback
import com.alroza.milsay.R
import com.alroza.milsay.bean.MarkRequestBody
import com.alroza.milsay.ui.activity.RenewReminderDialog
import com.alroza.milsay.ui.activity.VoiceActivity
import com.alroza.milsay.ui.fragment.MineFragment

/**
 * Shared callback; [type] selects which behaviour a multi-case callback runs.
 */
class CallbackDispatcher(
    @JvmField val type: Int,
    @JvmField val context: Any?
) : ResultCallback<ActivityResult>,
    CardAdapter.OnItemClickListener,
    ChoiceDialog.DialogConfirmListener {

    /**
     * Sends markChannel with the clicked text and kind 1, tied to the fragment's lifecycle by
     * RxFragmentTransformer. The reply goes to a new LiveChannelDialogCallback, so dialog must be
     * non-null or the !! throws before subscribe is called.
     */
    override fun onItemClick(position: Int, text: String?, dialog: Dialog?) {
        val fragment = (context as LiveChannelDialogCallback).fragment
        val channelId = fragment.channelId
        val client = ApiClient(null)
        val body = MarkRequestBody(text, 1)
        client.api.markChannel(channelId, body).compose(RxFragmentTransformer(fragment))
            .subscribe(LiveChannelDialogCallback(fragment, dialog!!, body.type))
    }

    /**
     * Ignores which and type: any click cancels the pending SSL error, so the page load stops.
     */
    override fun onClick(which: Int) {
        val handler = context as SslErrorHandler
        handler.cancel()
    }

    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            // Only RESULT_OK is handled here. An index extra of 0, 1 or 2 maps to 5, 10 or 20 in
            // the success toast; e.g. index 1 shows the message with 10.
            5 -> {
                val mActivity = context as RenewReminderDialog
                val result = result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null && data.hasExtra("index")) {
                        when (data.getIntExtra(
                            "index",
                            0
                        )) {
                            0 -> mActivity.showToast(
                                String.format(
                                    mActivity.getString(R.string.buycallcountsuccess),
                                    5
                                )
                            )
                            1 -> mActivity.showToast(
                                String.format(
                                    mActivity.getString(R.string.buycallcountsuccess),
                                    10
                                )
                            )
                            2 -> mActivity.showToast(
                                String.format(mActivity.getString(R.string.buycallcountsuccess), 20)
                            )
                        }
                        // Posted whenever the index extra exists, even for an index outside 0..2
                        // that shows no toast.
                        LiveBusHelper.postString("recharge_succeed", "recharge_succeed")
                    } else {
                        mActivity.showToast(mActivity.getString(R.string.buycallcountfailed))
                    }
                    // Runs after both success and failure, but a non-OK result leaves the dialog
                    // open.
                    mActivity.finish()
                }
            }
            7 -> {
                val activity = context as VoiceActivity
                val denyList = ArrayList<String>()
                // With microphone permission, the engine is started and audio is routed to the
                // earpiece, and a negative return from setEnableSpeakerphone shows a failure
                // toast. Without permission, a message is shown and the call is ended.
                if (PermissionChecker.isGranted(
                        activity,
                        ArrayHelper.asArrayList(Manifest.permission.RECORD_AUDIO)
                    )
                ) {
                    activity.initRtcEngine()
                    val rtcEngine = activity.rtcEngine
                    if (rtcEngine != null && rtcEngine.setEnableSpeakerphone(false) < 0) {
                        activity.showToast("切换到听筒失败")
                    }
                } else {
                    activity.showMessage(activity.getString(R.string.there_is_no_microphone_permission))
                    activity.finishCall()
                }
            }
            else -> {
                val fragment = context as MineFragment
                val result = result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        // A missing type extra defaults to 0, which deselects the incognito text;
                        // 1 calls setIncognito(0), and other values do nothing.
                        when (data.getIntExtra("type", 0)) {
                            0 -> {
                                fragment.binding.incognitoText.isSelected = false
                            }
                            1 -> fragment.setIncognito(0)
                        }
                    }
                }
            }
        }
    }
}
