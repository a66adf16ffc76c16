/*
 * Listens for Agora RTM client events, mainly connection state changes and token expiry. When
 * logged in, it cancels the reconnect timer and resets engine state. In the initial state it
 * decides by reason whether to log in again or announce failure; on interruption it arms a
 * one-minute timer; when displaced it logs out and tells the user. Token expiry fetches new
 * credentials over the API, forces a logout and relogin when the app key changed, then renews the
 * token. isNeedLogin carries the relogin request from refreshToken to the logout branch, and
 * retryCount limits retries across both failure paths.
 */
package app.rtm

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import app.helper.AppContext
import app.helper.LiveBusHelper
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.MyApplication
import com.alroza.milsay.bean.ChatLoginEntity
import com.alroza.milsay.bean.QYBody
import io.reactivex.rxjava3.schedulers.Schedulers
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage
import java.util.Timer
import java.util.TimerTask

internal class ReconnectController : RtmClientListener {
    /**
     * Agora RTM, 服务连接状态
     * @param state 当前的连接状态
     * @param reason 连接状态改变的原因
     */
    override fun onConnectionStateChanged(state: Int, reason: Int) {
        // Each state is handled here first; the second when below only logs the reason, whatever
        // the state.
        when (state) {
            3 -> {
                Log.d("MRTMManager", "SDK 已登录 Agora RTM 系统。")
                reconnectTimer?.cancel()
                RtmManager.getInstance().apply {
                    this.initCallManager()
                    this.engineConfig.reset()
                }
            }
            2 -> Log.d("MRTMManager", "SDK 正在登录 Agora RTM 系统。")
            1 -> {
                Log.d("MRTMManager", "初始状态。SDK 未连接到 Agora RTM 系统。")
                reconnectTimer?.cancel()
                when (reason) {
                    6 -> {
                        /** 用户主动登出 */
                        Log.d("MRTMManager", "用户已调用 logout() 方法登出 Agora RTM 系统。")
                        // A logout made by refreshToken after an app key change arrives here with
                        // reason 6; clearing the flag first makes exactly one relogin follow, with
                        // the new key.
                        if (isNeedLogin) {
                            isNeedLogin = false
                            RtmManager.getInstance().loginRtm()
                        }
                    }
                    3, 4 -> {
                        /** 登录失败或超时 */
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                        }, 5000)

                    }
                    else -> {
                        // Any reason besides 3, 4 and 6 in the initial state is reported as a
                        // login failure.
                        LiveBusHelper.postString("agora_login_fail", "false")
                    }

                }

            }
            4 -> {
                Log.d("MRTMManager", "SDK 与 Agora RTM 系统连接由于网络原因出现中断，SDK 正在尝试自动重连 Agora RTM 系统。")
                // A timer is created only while the field is null, so repeated interruption
                // callbacks don't stack timers.
                if (reconnectTimer == null) {
                    reconnectTimer = Timer().apply {
                        schedule(app.rtm.TimeoutTask(this@ReconnectController), 60 * 1000L)
                    }
                }
            }
            // Another session took this user ID, so the client logs out rather than reconnecting,
            // and listeners receive "agora_is_logout".
            5 -> {
                /** 被挤登录*/
                reconnectTimer?.cancel()
                Log.d("MRTMManager", "SDK 停止登录 Agora RTM 系统。")
                RtmManager.getInstance().logout()
                Toast.makeText(AppContext.context, "语音系统被占线", Toast.LENGTH_LONG).show()
                LiveBusHelper.postString("agora_login_fail", "agora_is_logout")
            }
            else -> {
            }
        }

        when (reason) {
            1 ->
                Log.d("MRTMManager", "SDK 正在登录 Agora RTM 系统。")
            2 ->
                Log.d("MRTMManager", "SDK 登录 Agora RTM 系统成功。")
            3 ->
                Log.d("MRTMManager", "SDK 登录 Agora RTM 系统失败。")
            4 ->
                Log.d("MRTMManager", "SDK 无法登录 Agora RTM 系统超过 6 秒，停止登录。")
            5 ->
                Log.d("MRTMManager", "SDK 与 Agora RTM 系统的连接被中断。")
            6 ->
                Log.d("MRTMManager", "用户已调用 logout() 方法登出 Agora RTM 系统。")
            7 ->
                Log.d("MRTMManager", "SDK 被服务器禁止登录 Agora RTM 系统。")
            8 ->
                Log.d("MRTMManager", "另一个用户正以相同的用户 ID 登陆 Agora RTM 系统。 ")
            else -> {
            }
        }
    }

    override fun onTokenExpired() {
        refreshToken()
    }

    fun refreshToken() {
        // Requests fresh chat credentials with QYBody(1) on the IO scheduler; both the API failure
        // path and the renewal failure path call back into this method.
        ApiClient(null).api.chatLogin(QYBody(1)).subscribeOn(Schedulers.io()).subscribe(object : ApiObserver<ChatLoginEntity>() {
            override fun onStart() {}
            override fun onSuccess(response: ChatLoginEntity) {
                val entity: ChatLoginEntity = response

                var needLoginHelper = false
                // An empty appid is ignored; a different nonempty one replaces the stored key and
                // triggers a logout so the state-1 reason-6 branch logs in again.
                if (!TextUtils.isEmpty(entity.appid) && entity.appid != MyApplication.appKey) {
                    MyApplication.appKey = entity.appid
                    needLoginHelper = true
                }
                // Prefers rtm_token and falls back to token only when rtm_token is empty.
                val token = if (entity.rtm_token.isEmpty()) entity.token else entity.rtm_token
                if (needLoginHelper) {
                    isNeedLogin = true
                    //退出
                    RtmManager.getInstance().logout()
                }
                // Renewal failures go to LoginFailureCallback, which shares this retry budget.
                MyApplication.rtmClient?.renewToken(token, app.rtm.LoginFailureCallback(this@ReconnectController))


            }

            override fun onException(e: ApiException) {

                // With retryCount at 0, the first failure sets it to 1 and retries, and the second
                // sets it to 2 and retries; the third sees 2 > 1 and stops, so at most two retries
                // run.
                if (retryCount > 1) {
                    return
                }
                retryCount++
                refreshToken()
            }

        })
    }

    override fun onTokenPrivilegeWillExpire() {}

    /**
     * 源端点收到消息
     *
     * @param rtmMessage 消息 参考: [RtmMessage]
     * @param peerId  消息发送者 Uid
     */
    override fun onMessageReceived(rtmMessage: RtmMessage?, peerId: String?) {
        rtmMessage?.run {
            if (this.isOfflineMessage) {
                Log.d("MRTMManager", "isOfflineMessage:" + this.isOfflineMessage)
            }
            Log.d("MRTMManager", "getServerReceivedTs:" + this.serverReceivedTs)
        }
        peerId?.run {
            Log.d("MRTMManager", "getServerReceivedTs:" + peerId)
        }

    }

    /**
     * 订阅用户在线状态回调
     *
     * @param statusMap 关注用户在线状态，键为 uid，值为用户在线状态。
     */
    override fun onPeersOnlineStatusChanged(statusMap: MutableMap<String, Int>?) {
        // A null map is logged as "空".
        Log.d("MRTMManager", statusMap?.toString() ?: "空")
    }

    private var reconnectTimer: Timer? = null
    /**
     * Set only when the app key changed during a token refresh; consumed by the logout branch of
     * onConnectionStateChanged.
     */
    @JvmField var isNeedLogin = false

    /**
     * Shared counter for refreshToken retries, incremented by both the API exception handler and
     * LoginFailureCallback.
     */
    @JvmField var retryCount = 0

    /**
     * Counts a failed token renewal against the same retryCount as API errors before refreshing
     * again.
     */
    internal class LoginFailureCallback(private val controller: ReconnectController) :
        ResultCallback<Void> {
        override fun onSuccess(result: Void?) {

        }

        override fun onFailure(errorInfo: ErrorInfo?) {
            if (controller.retryCount > 1) {
                return
            }
            controller.retryCount++
            controller.refreshToken()
        }
    }

    internal class TimeoutTask(private val controller: ReconnectController) : TimerTask() {
        override fun run() {
        }

    }
}
