/*
 * Runs one of several unrelated actions chosen by an integer tag, using target and payload as the
 * objects that action needs. A caller builds the task with a matching tag, target and payload,
 * then hands it to anything that runs Runnables. Most branches act on an activity, fragment or
 * view. The largest branch parses an incoming live-channel text message and routes it to fragment
 * handlers by message type.
 */
package app.tasks

import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import app.rtm.InvitationRecord
import app.rtm.RtmManager
import app.util.ToastUtil

import com.alroza.milsay.MyApplication
import com.alroza.milsay.MyApplication.LoginResultCallback
import com.alroza.milsay.parser.LiveMsgParser
import com.alroza.milsay.ui.activity.TarotDisabuseActivity
import com.alroza.milsay.ui.activity.ConstantNullFunction0 as VoiceActionNoopCallback
import com.alroza.milsay.ui.activity.VoiceActivity
import com.alroza.milsay.ui.activity.WebBrowserActivity
import com.alroza.milsay.ui.activity.WebViewCallbackDispatcher2 as WebViewCallbackDispatcher
import com.alroza.milsay.ui.fragment.LiveChannelFragment
import com.bumptech.glide.Glide
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo

import io.agora.rtm.RtmMessage

/**
 * 按 [tag] 执行对应逻辑的任务，[target] 与 [payload] 为该逻辑所需的对象。
 */
class TaggedTask(
    val target: Any?,
    val tag: Int,
    val payload: Any?
) : Runnable {

    /**
     * A single Runnable type dispatches on tag; target and payload are cast to the types each
     * branch expects, so a mismatched pair throws ClassCastException when run, not when
     * constructed. Only the tags the program builds are here.
     */
    override fun run() {
        // Tags with no branch here fall through the when and do nothing.
        when (tag) {
            6 -> {
                run {
                    // Tag 6 only logs a warning; target and payload are ignored.
                    android.util.Log.w("ElegantBus", "you should use ElegantBusX to support multi process event bus.")
                }
            }
            8 -> {
                run {
                    // Tag 8 starts a login with the given info, and the result is delivered to a
                    // callback bound to the application passed as payload.
                    val loginInfo = target as LoginInfo
                    val owner = payload as MyApplication
                    NIMClient.getService(AuthService::class.java).login(loginInfo).setCallback(
                        LoginResultCallback(owner)
                    )
                }
            }
            9 -> {
                run {
                    val owner = target as TarotDisabuseActivity
                    val anim = payload as ObjectAnimator
                    // The animator is given a duration 300 ms shorter than the animation view's.
                    // For example, 1000 ms becomes 700 ms. binding must be non-null or the !!
                    // throws. A view duration under 300 gives a negative value, which setDuration
                    // rejects with IllegalArgumentException.
                    anim.setDuration(owner.binding!!.animView.duration - 300L).start()
                }
            }
            10 -> {
                run {
                    val voiceActivity = target as VoiceActivity
                    val text = (payload as String)
                    // Tag 10 shows the payload string as a long toast, using the activity's
                    // application context.
                    Toast.makeText(voiceActivity.applicationContext, text, Toast.LENGTH_LONG).show()
                }
            }
            11 -> {
                run {
                    val voiceActivity = target as VoiceActivity
                    // Tag 11 does nothing for a null record or for an activity that is already
                    // finishing.
                    val record = payload as InvitationRecord?
                    if (record != null) {
                        if (!voiceActivity.isFinishing) {
                            // The RTM call is cancelled before the UI teardown path is chosen.
                            RtmManager.getInstance().cancelCall(
                                voiceActivity.rtcEngine,
                                VoiceActionNoopCallback(2),
                                WebViewCallbackDispatcher(1)
                            )
                            // The reason joins the record state and a fixed suffix. For example,
                            // state 3 gives "3|InvitationFailure".
                            val reason = "${record.state}|InvitationFailure"
                            // With the connected layout visible, the hang-up code is 5 when
                            // connected and 6 otherwise. When it is not visible, endCall is used
                            // with code 9.
                            if (voiceActivity.connectedLayout.visibility == View.VISIBLE) {
                                if (voiceActivity.connected) {
                                    voiceActivity.hangUpCall(5, reason)
                                } else {
                                    voiceActivity.hangUpCall(6, reason)
                                }
                            } else {
                                voiceActivity.endCall(9, reason)
                            }
                        }
                    }
                }
            }
            12 -> {
                run {
                    val owner = target as WebBrowserActivity
                    val avatar = payload as String
                    // Glide is started with the Application, so the avatar load follows the
                    // application lifecycle rather than the activity's.
                    Glide.with(owner.getApplication())
                        .load(avatar)
                        .into(owner.iconView)
                }
            }
            13 -> {
                run {
                    val owner = target as LiveChannelFragment.ChannelListener
                    val message = payload as RtmMessage
                    // Tag 13 logs the raw text at error level and then parses it. Any exception
                    // from parsing or from a handler is caught and dropped, so one bad message
                    // does not escape run.
                    val result = message.getText()
                    val fragment = owner.outer
                    Log.e("LiveChannelFragment", result)
                    try {
                        val liveMsg = LiveMsgParser().parse(result)
                        val type = liveMsg.type
                        when (type) {
                            // Types 0 and 1 are shown only when the message region is one of the
                            // fragment's regions.
                            0, 1 -> if (fragment.regions.contains(liveMsg.region)) {
                                fragment.showChatMessage(liveMsg)
                            }
                            2 -> fragment.showGift(liveMsg)
                            // Type 3 plays an entrance only for the current user, and entranceView
                            // must be non-null.
                            3 -> if (fragment.isForCurrentUser(liveMsg)) {
                                fragment.entranceView!!.play(
                                    liveMsg,
                                    LiveChannelFragment.entranceStyleOf(fragment.userInfo)
                                )
                            }
                            4 -> {
                                // The image URL is stored even when the recommend view is missing
                                // or hidden, and is shown immediately only if it is present and
                                // visible.
                                fragment.recommendImgUrl = liveMsg.imgUrl
                                if (fragment.recommendView != null && !fragment.recommendHidden) {
                                    fragment.recommendView!!.show(liveMsg.imgUrl)
                                }
                            }
                            5 -> {
                                fragment.showPrivateMessage(liveMsg)
                            }
                            6 -> {
                                // Type 6 marks the room open before onRoomCreated runs.
                                fragment.roomOpen = true
                                fragment.onRoomCreated(liveMsg)
                            }
                            7 -> {
                                fragment.roomOpen = false
                                // Type 7 marks the room closed and sets close reason 4 before
                                // closeRoom is called.
                                fragment.closeReason = 4
                                fragment.closeRoom()
                            }
                            9 -> {
                                fragment.onVisit(liveMsg)
                            }
                            10 -> {
                                fragment.showHelperMessage(liveMsg)
                            }
                            11 -> {
                                if (fragment.isForCurrentUser(liveMsg)) {
                                    // Types 11 and 13 turn canSpeak on and off, but only when the
                                    // message targets the current user.
                                    fragment.canSpeak = true
                                }
                            }
                            12 -> {
                                if (fragment.isForCurrentUser(liveMsg)) {
                                    // Type 12, aimed at the current user, shows a fixed notice,
                                    // sets close reason 8 and leaves the room with an empty
                                    // argument.
                                    ToastUtil.show("\u60a8\u5df2\u88ab\u4e3b\u64ad\u8e22\u51fa\u7545\u804a\u5ba4")
                                    fragment.closeReason = 8
                                    fragment.leaveRoom("")
                                }
                            }
                            13 -> {
                                if (fragment.isForCurrentUser(liveMsg)) {
                                    fragment.canSpeak = false
                                }
                            }
                            14 -> {
                                if (fragment.isForCurrentUser(liveMsg)) {
                                    // Type 14 applies the forbidden state, and the room is
                                    // refreshed only when MyApplication.isReady is true.
                                    fragment.onForbidden(liveMsg)
                                    fragment.setForbidden(true)
                                    if (MyApplication.isReady) {
                                        fragment.refreshRoom()
                                    }
                                }
                            }
                            15 -> {
                                // Type 15 also marks the room open before the mic update is
                                // handled.
                                fragment.roomOpen = true
                                fragment.onMicUpdate(liveMsg)
                            }
                            16 -> {
                                fragment.onEasterEgg(liveMsg)
                            }
                            17 -> fragment.onVoiceChatState(liveMsg)
                            18 -> {
                                // Types 18 to 20 act only when liveUser is present and its
                                // chat_type is 1.
                                if (fragment.liveUser != null && fragment.liveUser!!.chat_type == 1) {
                                    fragment.initVoiceChat()
                                }
                            }
                            19 -> {
                                if (fragment.liveUser != null && fragment.liveUser!!.chat_type == 1 && fragment.liveUser != null) {
                                    // The master uid and avatar are always taken from the message.
                                    // When the new master is this user's own rtm_uid, the user
                                    // leaves the mic first and then updateMaster runs.
                                    fragment.masterRtmUid = liveMsg.rtm_uid
                                    fragment.masterAvatar = liveMsg.avatar
                                    if (fragment.masterRtmUid == fragment.liveUser!!.rtm_uid) {
                                        fragment.leaveMic()
                                        fragment.updateMaster()
                                    }
                                }
                            }
                            20 -> {
                                if (fragment.liveUser != null && fragment.liveUser!!.chat_type == 1) {
                                    fragment.onMainMute(liveMsg)
                                }
                            }
                            22 -> {
                                // Type 22 closes the room with reason 10 only when lmChannel is
                                // non-empty and equals the message's channel.
                                if (fragment.lmChannel != null && (fragment.lmChannel == liveMsg.lmChannel) && !TextUtils.isEmpty(
                                        fragment.lmChannel
                                    )
                                ) {
                                    fragment.closeReason = 10
                                    fragment.closeRoom()
                                }
                            }
                            else -> {

                            }
                        }
                        // Unlisted message types, such as 8 or 21, reach this return without any
                        // effect.
                        return
                    } catch (e: Exception) {
                        return
                    }
                }
            }
            14 -> {
                run {
                    val viewGroup = target as ViewGroup
                    val view = payload as View
                    // Tag 14 removes the payload view from the target group.
                    viewGroup.removeView(view)
                }
            }
        }
    }
}
