/*
 * Handles the response to a voice-call prepare request for VoiceActivity. On success it copies
 * token, channel and peer fields onto the activity, then branches on status. Status 0 sends an RTM
 * call invitation, joins the RTC channel, starts a one-second timer and schedules a timeout.
 * Status 3 shows a recharge warning dialog. Every other status shows any message and ends the
 * call. On failure the call always ends, with an extra message for code 429.
 */
package com.alroza.milsay.ui.activity

import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.alroza.milsay.bean.VoiceConnectedEntity
import com.alroza.milsay.bean.VoicePrepareEntity
import com.google.gson.Gson
import app.helper.DialogHelper
import app.network.ApiException
import app.network.ApiObserver
import app.rtm.RtmManager
import app.net.callback.UserPrefs
import java.util.Timer
import com.alroza.milsay.ui.activity.ConstantNullFunction0 as VoiceActionNoopCallback
import com.alroza.milsay.ui.activity.VoiceCounterTask as CallTimerTask

class VoiceInviteCallback(val activity: VoiceActivity) : ApiObserver<Any?>() {
    override fun onException(apiException: ApiException) {
        val voiceActivity = activity
        if (voiceActivity.isFinishing) return
        // Only 429 gets its own message, but finishCall runs for every error.
        if (apiException.code == 429) {
            voiceActivity.showMessage("呼叫太频繁")
        }
        activity.finishCall()
    }

    override fun onStart() {
    }

    override fun onSuccess(obj: Any?) {
        val voicePrepareEntity = obj as VoicePrepareEntity
        val voiceActivity = activity
        if (voiceActivity.isFinishing) return
        val voiceConnectedEntity = VoiceConnectedEntity()
        voiceConnectedEntity.recharge_config = voicePrepareEntity.recharge_config
        // These fields are copied before the rtmUid check, so they are set even when that check
        // stops processing.
        voiceActivity.callRoute = voicePrepareEntity.token
        voiceActivity.channelName = voicePrepareEntity.channel
        voiceActivity.toToken = voicePrepareEntity.to_token
        voiceActivity.toImUri = voicePrepareEntity.to_im_uri

        // Without an rtmUid no status branch runs: no invite is sent and the call is not finished
        // here.
        if (TextUtils.isEmpty(voiceActivity.rtmUid)) return
        when (voicePrepareEntity.status) {
            0 -> {
                if (TextUtils.isEmpty(voicePrepareEntity.channel)) {
                    Toast.makeText(activity, "聊天频道不存在", Toast.LENGTH_SHORT).show()
                    activity.endCall(7, "channel is null")
                    return
                }
                val str = "invite:" + voicePrepareEntity.channel
                Log.i(activity.TAG, str)
                // The invitation payload is this map serialized by Gson. postId is included only
                // when the activity is connected and postIdValue is non-empty.
                val hashMap = HashMap<String, Any?>()
                hashMap["avatar"] = activity.myPhoto
                hashMap["toToken"] = activity.toToken
                hashMap["nickname"] = UserPrefs.getPerson().nickName
                hashMap["user_consumption_level"] = voicePrepareEntity.user_consumption_level
                hashMap["all_consumption_img"] = voicePrepareEntity.all_consumption_img
                hashMap["im_uri"] = voicePrepareEntity.im_uri
                if (activity.connected && !TextUtils.isEmpty(activity.postIdValue)) {
                    hashMap["postId"] = activity.postIdValue
                }
                val json = Gson().toJson(hashMap)
                val rtmManager = RtmManager.getInstance()
                val str2 = activity.rtmUid
                val str3 = voicePrepareEntity.channel
                // Success goes to VoiceActionNoopCallback(1); errors go to
                // VoiceActivityErrorHandler(activity, 0).
                rtmManager.sendCallInvite(str2, str3, json, VoiceActionNoopCallback(1), VoiceActivityErrorHandler(activity, 0))
                // The caller waits in the call's audio channel while it rings; the join lets 取消 cancel the invitation.
                activity.rtcEngine?.joinChannel(activity.callRoute, str3, "Extra Optional Data", UserPrefs.rtmUid)

                val voiceActivity2 = activity
                // timeoutSeconds comes from wallet_time before the timer starts. The Timer is
                // created only once and reused. CallTimerTask runs immediately and then every 1000
                // ms.
                voiceActivity2.timeoutSeconds = voicePrepareEntity.wallet_time
                if (voiceActivity2.pollTimer == null) {
                    voiceActivity2.pollTimer = Timer()
                }
                activity.pollTimer!!.schedule(CallTimerTask(activity), 0L, 1000L)
                // A delayed action fires after 40 seconds: an invitation nobody answered is hung up.
                activity.handler.postDelayed({ if (!activity.connected) activity.hangUpCall(6, "${voicePrepareEntity.channel}|timeout") }, 40000L)
            }
            3 -> {
                // The server message is kept in hintMsg. The device vibrates, and a warning dialog
                // shows a resource string with VoiceRechargeDialogListener built with false.
                voiceActivity.hintMsg = voicePrepareEntity.msg
                val string = voiceActivity.resources.getString(2131886410)
                voiceActivity.vibrate()
                DialogHelper.showWarmDialog(voiceActivity, -1, string, VoiceRechargeDialogListener(voiceActivity, false))
            }
            -1, 2, 4, 5, 6 -> {
                if (!TextUtils.isEmpty(voicePrepareEntity.msg)) {
                    voiceActivity.showMessage(voicePrepareEntity.msg)
                }
                voiceActivity.finishCall()
            }
            1 -> {
                if (!TextUtils.isEmpty(voicePrepareEntity.msg)) {
                    voiceActivity.showMessage(voicePrepareEntity.msg)
                }
                voiceActivity.finishCall()
            }
            else -> {
                if (!TextUtils.isEmpty(voicePrepareEntity.msg)) {
                    voiceActivity.showToast(voicePrepareEntity.msg)
                }
                voiceActivity.finishCall()
            }
        }
    }
}
