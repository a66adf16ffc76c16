/*
 * Turns RTM call-invitation callbacks into log lines, bus events and, for an incoming call, the
 * launch of VoiceActivity. When a local invitation is refused, accepted or fails, or a remote one
 * is cancelled or fails, the invitation is wrapped in an InvitationRecord and posted through
 * LiveBusHelper.postTyped under a string key. The record's state is 0 for ordinary outcomes and
 * the error code for failures. Failures with code 0 are dropped, and local and remote failures
 * share the "InvitationFailure" key, so one observer of that key sees both. A received remote
 * invitation is first stored in the shared RtmManager's engineConfig, and then its JSON content
 * fills the VoiceActivity extras.
 */
package app.rtm

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import app.helper.AppContext
import app.helper.LiveBusHelper
import com.alroza.milsay.ui.activity.VoiceActivity
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.agora.rtm.RtmCallEventListener
import org.json.JSONObject

/**
 * 关于呼叫时使用的事件Listener
 */
class CallEventListener : RtmCallEventListener {
    /**
     * 上下文
     */
    var mContext: Context = AppContext.context

    /**
     *
     *
     * 本地发出的邀请被拒绝
     *
     * @param localInvitation 本地邀请对象
     * @param response 拒绝的原因
     */
    override fun onLocalInvitationRefused(localInvitation: LocalInvitation?, response: String?) {
        Log.d("MRTMEventListener", "onLocalInvitationRefused${response ?: ""}")
        if (localInvitation != null) {
            // Posted under the key "onLocalInvitationRefused" with state 0. The response text is
            // only logged and is not carried in the record.
            LiveBusHelper.postTyped(
                InvitationRecord::class.java,
                InvitationRecord(localInvitation, 0),
                "onLocalInvitationRefused"
            )
        }
    }

    /**
     * 本地邀请对象的状态更改后接收到该事件。
     *
     * @param localInvitation 本地邀请对象。
     */
    override fun onLocalInvitationCanceled(localInvitation: LocalInvitation?) {
        Log.d("MRTMEventListener", "onLocalInvitationCanceled")
    }

    /**
     * Handles failure of an invitation this side sent. Code 0 counts as no failure and posts
     * nothing.
     */
    override fun onLocalInvitationFailure(localInvitation: LocalInvitation?, errorCode: Int) {
        Log.d("MRTMEventListener", "onLocalInvitationFailure")
        if (errorCode == 0) {
            return
        }
        if (localInvitation != null) {
            // For example, errorCode 5 posts a record with state 5 under "InvitationFailure", the
            // same key the remote failure path uses.
            LiveBusHelper.postTyped(
                InvitationRecord::class.java,
                InvitationRecord(localInvitation, errorCode),
                "InvitationFailure"
            )
        }
    }

    override fun onLocalInvitationReceivedByPeer(localInvitation: LocalInvitation?) {
        Log.d("MRTMEventListener", "onLocalInvitationReceivedByPeer")
    }

    /**
     *
     *
     * 本地发出的呼叫邀请被接受时收到该事件。
     */
    override fun onLocalInvitationAccepted(
        localInvitation: LocalInvitation?,
        response: String?
    ) {
        Log.d("MRTMEventListener", "onLocalInvitationAccepted${response ?: ""}")
        if (localInvitation != null) {
            // Acceptance also posts state 0, so observers tell acceptance from refusal by the key,
            // not by the record.
            LiveBusHelper.postTyped(
                InvitationRecord::class.java,
                InvitationRecord(localInvitation, 0),
                "onLocalInvitationAccepted"
            )
        }
    }

    override fun onRemoteInvitationAccepted(remoteInvitation: RemoteInvitation?) {
        Log.d("MRTMEventListener", "onRemoteInvitationAccepted")
    }

    override fun onRemoteInvitationCanceled(remoteInvitation: RemoteInvitation?) {
        Log.d("MRTMEventListener", "onRemoteInvitationCanceled")
        if (remoteInvitation != null) {
            // Unlike the other keys, this one does not match the callback name, so subscribers
            // must use this exact string.
            LiveBusHelper.postTyped(
                InvitationRecord::class.java,
                InvitationRecord(remoteInvitation, 0),
                "onRemoteInvitationCanceledObserver"
            )
        }
    }

    /**
     * 远端邀请对象的状态更改后接收到该事件。
     *
     * @param remoteInvitation 远端邀请对象。
     */
    override fun onRemoteInvitationFailure(remoteInvitation: RemoteInvitation?, reason: Int) {
        Log.d("MRTMEventListener", "InvitationFailure")
        // Reason 0 returns early, the same rule as for local failures.
        if (reason == 0) {
            return
        }
        if (remoteInvitation != null) {
            LiveBusHelper.postTyped(
                InvitationRecord::class.java,
                InvitationRecord(remoteInvitation, reason),
                "InvitationFailure"
            )
        }
    }

    override fun onRemoteInvitationRefused(remoteInvitation: RemoteInvitation?) {
        // Logs the local-refusal text and posts no event for a remote refusal.
        Log.d("MRTMEventListener", "onLocalInvitationRefused")
    }

    /**
     *
     *
     * 收到主叫发来的呼叫邀请。
     *
     * @param remoteInvitation 远端邀请对象。
     *
     */
    override fun onRemoteInvitationReceived(remoteInvitation: RemoteInvitation?) {
        Log.d("MRTMEventListener", "onRemoteInvitationReceived,返回给被叫：收到一个呼叫邀请。")
        if (remoteInvitation != null) {
            Log.d(
                "MRTMEventListener",
                "onRemoteInvitationReceived,邀请来自：" + remoteInvitation.callerId
            )
            //保存收到的远端邀请对象
            val instance = RtmManager.managerHolder.get()
            // The invitation is stored before the content checks, so one with empty or malformed
            // content still stays in engineConfig.remoteInvitation.
            instance.engineConfig.remoteInvitation = remoteInvitation
            if (mContext == null) {
                mContext = AppContext.context
            }
            if (mContext == null) {
                return
            }
            val content = remoteInvitation.content
            // With empty content the invitation is kept, but no screen is opened.
            if (TextUtils.isEmpty(content)) {
                return
            }

            try {
                val channelId: String = remoteInvitation.channelId
                val callerId: String = remoteInvitation.callerId
                // Malformed JSON throws, and the catch below swallows it, so no activity starts.
                // optString gives "" and optInt gives 0 for missing keys, so absent fields reach
                // VoiceActivity as empty or zero.
                JSONObject(content).also {
                    // The context is AppContext.context rather than a running Activity, so
                    // FLAG_ACTIVITY_NEW_TASK is added. callerId fills both "account" and
                    // "rtm_uid", and the JSON "nickname" becomes the "name" extra.
                    mContext.startActivity(Intent(mContext, VoiceActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("account", callerId).putExtra("rtm_uid", callerId).putExtra("channelName", channelId)
                        .putExtra("avatar", it.optString("avatar"))
                        .putExtra("toToken", it.optString("toToken"))
                        .putExtra("name", it.optString("nickname"))
                        .putExtra("postId", it.optString("postId"))
                        .putExtra("user_consumption_level", it.optInt("user_consumption_level"))
                        .putExtra("all_consumption_img", it.optString("all_consumption_img")))
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
