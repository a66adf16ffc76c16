/*
 * Handles the live-channel JSON reply. Status "0" closes the caller's dialog and opens a
 * non-cancelable red-packet dialog. Any other status toasts "msg", and exceptions toast the
 * exception text. Every control in the new dialog gets a helper listener, and most share the same
 * EditText, count label and dialog. The "data" text sets the title and decides which of two click
 * handlers the translate text receives.
 */
package app.ui.callback

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.adapter.ClickHandler
import app.helper.ConfirmationClickListener
import app.helper.DialogTouchListener
import app.helper.InputSubmitClickListener
import app.helper.InputWatcher
import app.helper.JoinChatHomeClickListener
import app.helper.ReplyInputClickListener
import app.helper.ToastHelper
import app.handlers.CallbackDispatcher as DialogClickListener
import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.R
import com.alroza.milsay.ui.activity.AdClickListener
import com.alroza.milsay.ui.activity.JumpClickListener
import com.alroza.milsay.ui.fragment.LiveChannelFragment
import com.google.gson.JsonObject

/**
 * dialog is the one dismissed on success. mode is passed on only to InputSubmitClickListener.
 */
class LiveChannelDialogCallback(val fragment: LiveChannelFragment,val dialog : Dialog,val mode : Int) : ApiObserver<Any?>() {
    override fun onStart() {}
    override fun onSuccess(o: Any?) {
        val result = o as JsonObject?
        if (fragment.activity == null || fragment.activity?.isFinishing == true || result == null) return
        // Gson's get returns null for a missing key, so a reply without "status" throws here.
        val statusC = result["status"].asString
        if ("0" == statusC) {
            dialog.dismiss()
            val typeText = result["data"].asString
            // A CallbackDispatcher with code 8 that wraps this callback and is handed to the reply
            // submit listener.
            val joinRoomListener = DialogClickListener(8, this)
            if (fragment.activity?.isFinishing == true) return
            // Inside apply the receiver is the new Dialog, so isShowing and show() act on
            // remindDialog, not on the dismissed dialog.
            dialog.run {
                val remindDialog = Dialog(fragment.activity!!, R.style.RoundDialog).apply {
                    val view = LayoutInflater.from(fragment.activity).inflate(
                        R.layout.live_channel_redpacket_dialog, null
                    )
                    setContentView(view)
                    window?.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
                    )
                    // The window does not take input focus.
                    window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    // With this off, neither the back key nor a tap outside closes the dialog.
                    setCancelable(false)
                    if (!isShowing) show()
                }
                // The lookups run after setContentView inside apply. A force-unwrapped id missing
                // from the layout throws, while tvTitle, tvRedPacketTranslate and tvTextCN may be
                // null.
                val closeBtn = remindDialog.findViewById<ImageView>(R.id.iv_close)!!
                val showContentLayout = remindDialog.findViewById<RelativeLayout>(R.id.ll_show)!!
                val tvTitle = remindDialog.findViewById<TextView>(R.id.tv_title)
                val tvRedPacketTranslate = remindDialog.findViewById<TextView>(R.id.tv_redpacket_translate)
                val tvTextCN = remindDialog.findViewById<TextView>(R.id.tv_text_cn)
                val btJoinMore = remindDialog.findViewById<TextView>(R.id.bt_join_more)!!
                val rlEditText = remindDialog.findViewById<RelativeLayout>(R.id.rl_edit_text)!!
                val etComment = remindDialog.findViewById<EditText>(R.id.et_comment)!!
                val confirmBtn = remindDialog.findViewById<TextView>(R.id.tv_join_chat_room)!!
                val clearTextView = remindDialog.findViewById<TextView>(R.id.tv_clear_text)!!
                val countTextView = remindDialog.findViewById<TextView>(R.id.tv_count)!!
                val tvTranslate = remindDialog.findViewById<TextView>(R.id.tv_translate)!!
                val tvReply = remindDialog.findViewById<TextView>(R.id.tv_join_reply)!!
                // When data is non-empty, the title takes rs_red_packet, the text shows data and
                // tvTextCN is made visible.
                if (typeText.isNotEmpty()) {
                    tvTitle?.text = fragment.activity!!.resources.getString(R.string.rs_red_packet)
                    tvRedPacketTranslate?.text = typeText
                    tvTextCN?.visibility = View.VISIBLE
                }
                etComment.setOnTouchListener(DialogTouchListener(remindDialog))
                closeBtn.setOnClickListener(JoinChatHomeClickListener(fragment.activity!!, etComment, remindDialog))
                btJoinMore.setOnClickListener(
                    JumpClickListener(fragment.activity!!, etComment, remindDialog, 2)
                )
                tvTranslate.setOnClickListener(ConfirmationClickListener(fragment.activity!!, etComment, remindDialog))
                // Only for empty data does the translate text get a ClickHandler, with mode 1. It
                // is force-unwrapped only on this path.
                if (typeText.isEmpty()) tvRedPacketTranslate!!.setOnClickListener(
                    ClickHandler(
                        showContentLayout,
                        rlEditText,
                        etComment,
                        fragment.activity,
                        1
                    )
                )
                // tvTextCN is force-unwrapped for both empty and non-empty data, and its listener
                // receives data as typeText.
                tvTextCN!!.setOnClickListener(
                    ReplyInputClickListener(
                        showContentLayout,
                        rlEditText,
                        clearTextView,
                        etComment,
                        typeText,
                        countTextView,
                        fragment.activity!!
                    )
                )
                confirmBtn.setOnClickListener(AdClickListener(fragment.activity!!, 14, etComment))
                tvReply.setOnClickListener(
                    InputSubmitClickListener(etComment, fragment.activity!!, mode, remindDialog, joinRoomListener)
                )
                // The same ConfirmationClickListener class as the translate button, but built with
                // the input, data and count label instead of the activity and dialog.
                clearTextView.setOnClickListener(
                    ConfirmationClickListener(etComment, typeText, countTextView)
                )
                // Every edit of etComment reaches InputWatcher together with the reply button and
                // the count label.
                etComment.addTextChangedListener(InputWatcher(tvReply, countTextView))
            }
        } else {
            val message = result["msg"].asString
            ToastHelper(fragment.activity,message).show()
        }
    }

    override fun onException(e: ApiException) {
        // No toast is shown once the activity is missing or finishing.
        if (fragment.activity == null || fragment.activity?.isFinishing == true) return
        ToastHelper(fragment.activity,e.message).show()
    }

}
