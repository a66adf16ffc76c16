/*
 * Handles three kinds of click on the live channel screen, chosen by liveAction: asking for image
 * and camera access, minimizing the live room, or opening the wallet. When access is missing, an
 * explanatory PermissionsDialog comes first, and its action is LiveChannelPermissionAction;
 * otherwise the request goes straight to PermissionRequester with PermissionResultHandler.
 */
package app.ui.callback

import android.view.View
import app.helper.LiveBusHelper
import app.helper.PermissionRequester
import app.helper.UrlUtils
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import com.alroza.milsay.R
import com.alroza.milsay.ui.activity.LiveChannelPermissionAction
import com.alroza.milsay.ui.fragment.LiveChannelFragment
import com.alroza.milsay.ui.widget.PermissionsDialog
import com.hjq.permissions.PermissionUtils as ArrayHelper
import com.hjq.permissions.XXPermissions as PermissionChecker

/**
 * liveAction 0 is the permission request, 1 is minimize, and any other value opens the wallet.
 */
class LiveChannelClickListener(private val fragment: LiveChannelFragment, private val liveAction: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (liveAction) {
            0 -> {
                val localFragment = fragment
                localFragment.activity
                val list = ArrayList<Any>()
                val requestActivity = localFragment.activity!!
                val permissions = arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA")
                // The check passes only when both permissions are held; activity!! throws if the
                // fragment is detached.
                if (!PermissionChecker.isGranted(requestActivity, ArrayHelper.asArrayList(*permissions))) {
                    val dialog = PermissionsDialog(
                        "file",
                        "需要申请您的“相机权限”、“存储权限”，用聊天时发送图片或上传头像。",
                        LiveChannelPermissionAction(1, fragment) as () -> Unit
                    )
                    dialog.show(localFragment.childFragmentManager, "")
                } else {
                    // Access that is already granted still goes through requestPermissions, which
                    // passes the outcome to PermissionResultHandler.
                    val permManager = PermissionRequester(localFragment)
                    permManager.requestPermissions(arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"), PermissionResultHandler(localFragment))
                }
            }
            1 -> {
                val activity = fragment.activity
                // A missing or finishing activity skips the action; both preferences are written
                // before the "action_min" post, so a receiver can already read the saved channel.
                if (activity != null && !activity.isFinishing()) {
                    UserPrefs.saveAction("action_live_min")
                    val channel = fragment.liveInfo.channel
                    PreferenceStore.getInstance().putString("channel", channel)
                    LiveBusHelper.postString("action_min", "action_live_min")
                }
            }
            else -> {
                // requireActivity throws if the fragment is detached; the link is the app scheme
                // followed by "://wallet".
                UrlUtils.handleUri(
                    fragment.requireActivity(),
                    "${fragment.requireActivity().getString(R.string.scheme_app)}://wallet"
                )
            }
        }
    }
}
