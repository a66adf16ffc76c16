/*
 * One click listener shared by many screens: type picks a branch, and the two Any arguments are
 * cast to the types that branch expects. A caller must pair each type with matching objects, or
 * the cast throws ClassCastException when the view is clicked. The branches pass URIs to
 * UrlUtils.handleUri, start the chat screen, dismiss dialogs or popups, and forward to callbacks.
 * Any type not listed, including negatives or values above 8, falls to the last branch, which
 * treats the arguments as a PopupWindow and a PopupListener.
 */
package app.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import app.helper.DialogCallback
import app.helper.IntCache
import app.helper.LoadingDialog
import app.helper.UrlUtils
import app.listener.PopupListener
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import com.alroza.milsay.bean.FollowEntity
import com.alroza.milsay.bean.HomeMessageBean
import com.alroza.milsay.bean.LiveUserResp
import com.alroza.milsay.bean.ToolsBean
import com.alroza.milsay.ui.activity.ImChatActivity
import com.alroza.milsay.ui.activity.LiveRoomActivity
import com.alroza.milsay.ui.fragment.LiveChannelFragment
import com.alroza.milsay.ui.widget.NewImChatView
import com.alroza.milsay.ui.widget.QAServiceDialog
import java.util.HashMap
import app.adapter.RecentContactAdapter as MessageAdapter

/**
 * The names of the two Any parameters do not describe their roles; each branch below states what
 * it casts them to.
 */
class LiveChannelToolAction(val data_toolsAdapter: Any, val type: Int, val adapter: Any) : View.OnClickListener {

    // type selects which click action runs
    override fun onClick(v0: View) {
        when (type) {
            0 -> {
                val followAdapter = data_toolsAdapter as FollowListAdapter
                val followEntity = adapter as FollowEntity
                UrlUtils.handleUri(followAdapter.context as Activity, followEntity.uri)
            }
            1 -> {
                val message = data_toolsAdapter as HomeMessageBean
                val messageAdapter = adapter as MessageAdapter
                val sessionId = message.messageSessionId
                // Without a session id the click does nothing, since ImChatActivity would have no
                // conversation to open.
                if (sessionId != null) {
                    val context = v0.context
                    val intent = Intent(context, ImChatActivity::class.java)
                    intent.putExtra("SessionId", sessionId)
                    // The chat is opened as a service chat, and the adapter's referrer is passed
                    // on under "r".
                    intent.putExtra("isService", true)
                    intent.putExtra("r", messageAdapter.referrer)
                    context.startActivity(intent)
                }
            }
            2 -> {
                val resp = data_toolsAdapter as LiveUserResp
                val holder = adapter as LoadingDialogHolder
                val map = HashMap<String, Any>()
                // For example, user_id 42 and dialogTag "live" become a parameter map {uid="42",
                // r="live"}, which UrlUtils.encodeParams turns into the intent parameter of the
                // homepage URI.
                map["uid"] = resp.user_id.toString()
                map["r"] = holder.dialogTag
                val params = UrlUtils.encodeParams(map)
                val activity = holder.activity!!
                // The text from the activity's getString call is placed before
                // "://homepage?intent=" and the encoded parameters.
                UrlUtils.handleUri(activity, activity.getString(2131886737) + "://homepage?intent=" + params)
                // The profile dialog is dismissed only after navigation has been requested; a null
                // profileDialog makes the !! throw.
                holder.profileDialog!!.dismiss()
            }
            3 -> {
                data_toolsAdapter as LiveChannelRtmClient
                adapter as LiveUserResp
            }
            4 -> {
                val toolsBean = data_toolsAdapter as ToolsBean
                val toolsAdapter = adapter as ToolsAdapter
                val uri = toolsBean.uri
                // Tools without a uri are ignored.
                if (uri != null) {
                    UrlUtils.handleUri(toolsAdapter.activity, uri)
                }
            }
            5 -> {
                val fragment = data_toolsAdapter as LiveChannelFragment
                val popupWindow = adapter as PopupWindow
                // The popup is dismissed before the activity helper is notified.
                popupWindow.dismiss()
                LiveRoomActivity.ActivityHelper.notifyResumed(fragment.activity)
            }
            6 -> {
                val chatView = data_toolsAdapter as NewImChatView
                val uri = adapter as String
                // Links open only while time remains; at 0 or fewer remaining seconds the click is
                // ignored.
                if (chatView.remainingSeconds > 0) {
                    UrlUtils.handleUri(chatView.context as Activity, uri)
                }
            }
            7 -> {
                val agreeView = data_toolsAdapter as TextView
                val dialog = adapter as QAServiceDialog
                // The agreement view's selected state stands for consent; until it is selected, a
                // toast is shown and the dialog stays open.
                if (!agreeView.isSelected) {
                    Toast.makeText(dialog.context, "\u8bf7\u5148\u540c\u610f\u533f\u804a\u670d\u52a1\u534f\u8bae", Toast.LENGTH_SHORT).show()
                } else {
                    // Consent is stored under a key built from the current uid plus "_qaService",
                    // so each account keeps its own flag.
                    PreferenceStore.getInstance().putBoolean(UserPrefs.getUid2() + "_qaService", true)
                    dialog.dismiss()
                }
            }
            8 -> {
                val dialog = data_toolsAdapter as LoadingDialog
                val callback = adapter as DialogCallback
                // The dialog is dismissed before onConfirm, so the callback runs with the dialog
                // already closed.
                dialog.dismiss()
                callback.onConfirm()
            }
            else -> {
                val popupWindow = data_toolsAdapter as PopupWindow
                val listener = adapter as PopupListener
                popupWindow.dismiss()
                listener.onSelected(Unit)
            }
        }
    }
}
