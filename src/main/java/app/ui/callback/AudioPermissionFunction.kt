/*
 * Handles the result of a permission request for a live channel. A grant either joins chat
 * directly or applies for it, depending on the channel's chat type. A plain denial only shows a
 * toast. A denial with doNotAskAgain set shows a toast and then opens a permission settings intent
 * through the permission library's helpers.
 */
package app.ui.callback

import android.app.Activity
import android.content.Intent
import com.hjq.permissions.PermissionUtils as ArrayHelper
import com.hjq.permissions.StartActivityManager as PermissionRequester
import com.alroza.milsay.ui.fragment.LiveChannelFragment
import kotlin.jvm.functions.Function2

class AudioPermissionFunction(private val fragment: LiveChannelFragment) :
    Function2<Boolean, Boolean, Unit> {

    /**
     * doNotAskAgain is read only when granted is false.
     */
    override fun invoke(granted: Boolean, doNotAskAgain: Boolean) {
        if (granted) {
            // A chat_type of 0 takes the direct join path; any other value goes through applyChat
            // with argument 1.
            if (fragment.channelInfo.chat_type == 0) {
                fragment.joinChat()
            } else {
                fragment.applyChat(1)
            }
        } else if (!doNotAskAgain) {
            fragment.showToast("\u5f55\u97f3\u6743\u9650\u7533\u8bf7\u5931\u8d25")
        } else {
            fragment.showToast("\u8bf7\u624b\u52a8\u7533\u8bf7\u5f55\u97f3\u6743\u9650")
            // activity is force-unwrapped, so this throws if the fragment is no longer attached
            // when the result arrives.
            val context = fragment.activity!!
            val permissions = ArrayList<String>(0)
            // When an Activity can be found from the context, the settings intent is launched for
            // a result with request code 1025; otherwise it is started without waiting for a
            // result.
            val activity = ArrayHelper.findActivity(context)
            if (activity != null) {
                val settingIntent = ArrayHelper.getSmartPermissionIntent(activity, permissions)
                val request = PermissionRequester.StartActivityDelegateByActivity(activity)
                PermissionRequester.startActivityForResult(request, settingIntent, 1025)
            } else {
                val settingIntent = ArrayHelper.getSmartPermissionIntent(context, permissions)
                if (context !is Activity) {
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // context that is not an Activity.
                    settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                val request = PermissionRequester.StartActivityDelegateByContext(context)
                PermissionRequester.startActivity(request, settingIntent)
            }
        }
    }
}
