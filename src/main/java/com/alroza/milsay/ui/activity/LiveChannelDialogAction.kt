/*
 * Drives the chat screen's popup menu and related panels, and clickType selects the job: 0 builds
 * and shows the popup, 1 shows a non-cancelable dialog, 2 toggles the more panel, and any other
 * value flips the conversation's pinned state. Branch 0 wires the pin entry to a new instance of
 * this class with type 3 and the search entry to AskDetailListener with type 4, so those actions
 * run from inside the popup and close it afterwards. State is shared through the activity:
 * popupWindow, hasLoaded and recentContact are written here, and AskDetailListener also reads
 * popupWindow.
 */
package com.alroza.milsay.ui.activity

import android.app.Dialog
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.alroza.milsay.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.msg.MsgService
import com.umeng.analytics.MobclickAgent
import app.helper.DismissClickListener as DialogDismissListener
import app.helper.DismissClickListener
import app.helper.KeyboardHelper
import app.helper.LiveBusHelper

class LiveChannelDialogAction(private val activity: ImChatActivity,private val clickType:Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(clickType){
            0->{
                // The blacklist check runs before the popup is built so the blacklist entry's
                // label can follow it.
                activity.hasLoaded=
                    NIMClient.getService(FriendService::class.java).isInBlackList(activity.sessionId)
                val popView = View.inflate(activity, 2131493149, null)
                // A fresh popup is created on each click and stored on the activity, where the
                // search and pin actions later dismiss it.
                activity.popupWindow = PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                activity. popupWindow?.isOutsideTouchable =  false
                activity. popupWindow?.isFocusable =  true
                popView.isFocusableInTouchMode =  true
                val liveChannelDetail = popView.findViewById<TextView>(R.id.live_channel_detail)
                liveChannelDetail.setOnClickListener (AskDetailListener(activity,4))
                //置顶
                if (activity.recentContact==null){
                    val popChatRecord = popView.findViewById<View>(R.id.pop_setting_top)
                    popChatRecord.visibility = View.GONE
                    val popDelConversation = popView.findViewById<View>(R.id.pop_report_tv)
                    popDelConversation.visibility = View.GONE
                }
                val stickView = popView.findViewById<TextView>(R.id.pop_setting_top)
                val recentContact = activity.recentContact
                // a tag of 0 means the conversation is not pinned
                val isNotTop = recentContact != null && recentContact.tag == 0L
                // A tag of 0 gives isNotTop true and the first label; a non-zero tag, or no
                // contact at all, gives the second label.
                stickView.text = activity.getString(if(isNotTop) 2131886791 else 2131886225)
                val chatReportTv = popView.findViewById<TextView>(R.id.pop_setting_top)
                // The pin entry reuses this class with type 3, which lands in the else branch
                // below.
                val chatLister = LiveChannelDialogAction(activity, 3)
                chatReportTv.setOnClickListener(chatLister)
                val alertBlack = popView.findViewById<TextView>(R.id.pop_alert_tv)
                val popLister = ImChatClickListener(activity, 4)
                alertBlack.setOnClickListener(popLister)
                //黑名单
                val popBlackTv = popView.findViewById<TextView>(R.id.pop_black_tv)
                // hasLoaded true, meaning the contact is in the blacklist, selects the first
                // label, and false selects the second.
                popBlackTv.text = activity.getString(if (activity.hasLoaded) 2131886223 else 2131886203)
                val addTv = popView.findViewById<View>(R.id.pop_black_tv)
                val blackLister = OppositeClick(activity, 3)
                addTv.setOnClickListener(blackLister)
                val openTv = popView.findViewById<View>(R.id.chat_open_tv)
                val gestureLister = ImChatClickListener2(activity, 3)
                openTv.setOnClickListener(gestureLister)
                if (activity.popupWindow!!.isShowing) {
                    activity.popupWindow!!.dismiss()
                } else {
                    //适配android 7.0
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                        // On API 24 the popup is placed by hand at the anchor's screen position
                        // pushed down by its height; an anchor at (900, 60) that is 48 px tall
                        // puts the popup's top-left at (900, 108).
                        val points = IntArray(2)
                        activity.binding.vipImage.getLocationOnScreen(points)
                        //获取xoff,yoff坐标
                        val xoff = points[0] // x坐标
                        val yoff = points[1] // y坐标
                        //在指定位置显示PopupWindow
                        activity.popupWindow!!.showAtLocation(activity.binding.vipImage,
                            Gravity.NO_GRAVITY, xoff, yoff + activity.binding.vipImage.height)
                    } else {
                        // Other versions anchor the popup directly below vipImage with no offset.
                        activity.popupWindow!!.showAsDropDown(activity.binding.vipImage, 0, 0)
                    }
                }
            }
            1->{
                // The dialog spans the screen width and cannot be cancelled by back or an outside
                // tap, so it stays open until one of its views' listeners acts.
                MobclickAgent.onEvent(activity,"1_chat_master_cancel")
                val cancelListener = ImChatInputListener(activity)
                val dialog = Dialog(activity, 2131952880)
                val contentView: View = LayoutInflater.from(activity).inflate(2131492954, null)
                dialog.setContentView(contentView)
                val window = dialog.window
                // The layout is applied only when the dialog has a window.
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                dialog.setCancelable(false)
                dialog.show()
                val cancelOrderReason=contentView.findViewById<TextView>(R.id.cancel_order_reason)
                // The reason entry gets the dialog and an input listener for this activity; the
                // other two views get dismiss listeners with types 1 and 2.
                cancelOrderReason.setOnClickListener(ClickDispatcher2(dialog,14,cancelListener))
                val alertBlackDontCancelTv = contentView.findViewById<TextView>(R.id.alert_black_dont_cancel_tv)
                alertBlackDontCancelTv.setOnClickListener(DialogDismissListener(dialog,1))
                val aleHeadView = contentView.findViewById<ImageView>(R.id.ale_head_view)
                aleHeadView.setOnClickListener(DismissClickListener(dialog,2))
            }
            2->{
                // This branch mirrors AskDetailListener's emoji branch: it hides the keyboard and
                // the emoji panel, then toggles the more panel after a 350 ms delay.
                KeyboardHelper.instance.hideKeyboard(activity, activity.binding.imChatEdit)
                activity.binding.imChatFaceView.visibility = View.GONE
                if (activity.binding.imChatMoreParent.visibility == View.VISIBLE) {
                   activity.binding.imChatMoreParent.visibility = View.GONE
                } else {
                    activity.delayHandler?.view = activity.binding.imChatMoreParent
                    // show the more panel once the keyboard has been hidden
                    activity.delayHandler?.postDelayed({
                        activity.binding.imChatMoreParent.visibility = View.VISIBLE
                    }, 350)
                }
            }
            else->{
                // Pinning is stored in the recent contact's tag, where 0 means unpinned and a
                // current-time stamp marks it pinned.
                val recentContact = activity.recentContact
                val isNotTop = recentContact != null && recentContact.tag == 0L
                if (!isNotTop){
                    activity.recentContact?.let {
                        it.tag=0L
                    }
                    activity.showToast("取消置顶成功")
                }else{
                    MobclickAgent.onEvent(activity,"chat_more_up")
                    activity.recentContact?.let {
                        it.tag=System.currentTimeMillis()
                    }
                    activity.showToast("置顶成功")
                }
                // The changed contact is saved through the message service, then a bus string on
                // chat_message_data asks subscribers to refresh before the popup closes.
                NIMClient.getService(MsgService::class.java).updateRecent(activity.recentContact)
                LiveBusHelper.postString("chat_message_data","refresh_chat_message_data")
                activity.popupWindow?.dismiss()
            }
        }
    }
}
