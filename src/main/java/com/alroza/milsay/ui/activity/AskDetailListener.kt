/*
 * Handles several chat-screen taps in one listener, and the branch depends only on the clickType
 * fixed at construction, never on the tapped view. Type 0 readies text input, 1 opens a service
 * page for the other user, 2 toggles the emoji panel, 3 switches between voice and text input, and
 * any other value opens message search. Every branch reads and changes views through the
 * activity's binding, so the listener keeps no state beyond the activity and the type.
 */
package com.alroza.milsay.ui.activity

import android.content.Intent
import android.view.View
import com.umeng.analytics.MobclickAgent
import app.helper.KeyboardHelper
import app.helper.UrlUtils
import java.util.HashMap

class AskDetailListener(private val activity: ImChatActivity,private val clickType:Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(clickType){
            0->{
                val binding=activity.binding
                binding.imChatSendTv.visibility = View.VISIBLE
                binding.imChatFaceView.visibility = View.GONE
                binding.imChatMoreParent.visibility = View.GONE
                activity.scrollToBottom()
            }
            1-> {
                // Nothing happens until the other user is known.
                if (activity.oppositeUser != null){
                    MobclickAgent.onEvent(activity,"1_chat_master_order")
                    val intent = HashMap<String, Any>()
                    intent["uid"] = activity.oppositeUser!!.user!!.id
                    // The uid map is encoded and appended as the intent query parameter of the
                    // scheme-based URI.
                    val encode = UrlUtils.encodeParams(intent)
                    UrlUtils.handleUriForResult(
                        activity, 2,
                        activity.resources.getString(2131886737) + "://masterservices?intent=" + encode
                    )
                }
            }
            2-> {
                // Hiding the keyboard and the more panel first leaves the emoji panel as the only
                // panel this branch can show.
                KeyboardHelper.instance.hideKeyboard(activity, activity.binding.imChatEdit)
                activity.binding.imChatMoreParent.visibility = View.GONE
                if (activity.binding.imChatFaceView.visibility == View.VISIBLE) {
                    activity.binding.imChatFaceView.visibility = View.GONE
                } else {
                    // The panel view is handed to delayHandler before the post; if delayHandler is
                    // null, the panel is never shown.
                    activity.delayHandler?.view = activity.binding.imChatFaceView
                    // show the emoji panel once the keyboard has been hidden
                    activity.delayHandler?.postDelayed({
                        activity.binding.imChatFaceView.visibility = View.VISIBLE
                    }, 350)
                    // Opening emoji forces text mode, the same state branch 3 sets: moreImage
                    // selected, edit box shown, voice button hidden.
                    if (!activity.binding.moreImage.isSelected){
                        activity.binding.moreImage.isSelected=true
                        activity.binding.imChatVoiceTv.visibility = View.GONE
                        activity.binding.imChatEdit.visibility = View.VISIBLE
                    }
                }
            }
            3->{
                // moreImage's selected flag tracks text mode; leaving it also hides the emoji
                // panel and the keyboard.
                if (activity.binding.moreImage.isSelected){
                    activity.binding.moreImage.isSelected=false
                    activity.binding.imChatVoiceTv.visibility = View.VISIBLE
                    activity.binding.imChatEdit.visibility = View.GONE
                    activity.binding.imChatFaceView.visibility = View.GONE
                    KeyboardHelper.instance.hideKeyboard(activity, activity.binding.imChatEdit)
                }else{
                    activity.binding.moreImage.isSelected=true
                    activity.binding.imChatVoiceTv.visibility = View.GONE
                    activity.binding.imChatEdit.visibility = View.VISIBLE
                }
            }
            else->{
                MobclickAgent.onEvent(activity,"chat_more_search")
                val sessionId = activity.sessionId
                // Search needs a session id; without one, no screen starts and the popup stays
                // open.
                if (sessionId != null) {
                    val intent = Intent()
                    intent.setClass(activity, SearchMsgActivity::class.java)
                    intent.putExtra("sessionId", sessionId)
                    activity.startActivity(intent)
                    // This listener is attached to an entry inside the popup built by
                    // LiveChannelDialogAction, so the popup is closed once search has started.
                    activity.popupWindow?.dismiss()
                }
            }
        }
    }
}
