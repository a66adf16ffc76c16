/*
 * Singleton that owns the RTM session: the client kept in MyApplication.rtmClient, the call
 * manager taken from it, the joined channel and the current invitations in engineConfig.
 * Construction makes a client if none exists and binds CallEventListener to the call manager.
 * loginRtm fetches credentials from the chatLogin API and rebuilds the client when the returned
 * app id differs. It then logs in with the chosen uid and token. Calls, channel joins, messages
 * and leaving go through the stored callManager and channel, report back through success and
 * failure lambdas, and filter out some error codes.
 */
package app.rtm

import android.text.TextUtils
import android.util.Log
import app.helper.AppContext
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.MyApplication
import com.alroza.milsay.bean.ChatLoginEntity
import com.alroza.milsay.bean.QYBody
import io.reactivex.rxjava3.schedulers.Schedulers
import io.agora.rtc.RtcEngine
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmCallManager
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmMessage
import java.io.File

class RtmManager private constructor() {
    /**
     * Handed to each LoginCallback created by loginRtm.
     */
    val session: SharedHolder
    /**
     * Reads and writes MyApplication.rtmClient directly, so assigning here replaces the client for
     * every part of the app that uses it.
     */
    var client: RtmClient?
        get() = MyApplication.rtmClient
        set(value) { MyApplication.rtmClient = value }
    /**
     * One listener instance, rebound to each new call manager in initCallManager, including after
     * a client rebuild.
     */
    val callEventListener: CallEventListener

    /**
     * 获取 用户呼叫管理器
     */
    var callManager: RtmCallManager? = null

    /**
     * 频道
     */
    var channel: RtmChannel? = null

    /**
     * 呼叫配置类对象
     */
    val engineConfig: InvitationHolder = InvitationHolder()

    /**
     *  RTM重试的次数
     */
    var retryCount = 0

    /**
     * Order matters: the client is built before the call manager is taken from
     * MyApplication.rtmClient. A client that MyApplication has already logged in is kept.
     */
    init {
        this.session = SharedHolder()
        this.callEventListener = CallEventListener()
        if (client == null) createRtmClient()
        initCallManager()
    }

    /**
     * 重置呼叫管理者
     */
    fun initCallManager() {
        Log.d("MRTMManager", "初始化用户呼叫管理器")
        val rtmClient = MyApplication.rtmClient
        // With no client, callManager keeps its earlier value, which may be null, and engineConfig
        // is not reset.
        if (rtmClient != null) {
            //重置 管理者
            callManager = rtmClient.rtmCallManager
            // This binding routes call events to CallEventListener. engineConfig is then reset, so
            // invitations held for the previous manager are dropped.
            callManager?.setEventListener(callEventListener)
            engineConfig.reset()
        }
    }

    /**
     * 到退出时操作
     */
    fun logout() {
        Log.d("MRTMManager", "doRTMLogOut 登出")
        val client = MyApplication.rtmClient
        // The client object stays set after logout. Only createRtmClient replaces it.
        client?.logout(LogoutCallback())

    }

    /**
     * 创建rtm
     */
    fun createRtmClient() {
        val appKey = MyApplication.appKey
        var rtmClient: RtmClient? = null
        // Creation errors are swallowed. If the first attempt fails, the shared client is set to
        // null and one more attempt follows; if that also fails, the client stays null and later
        // client?. calls do nothing.
        try {
            rtmClient =
                RtmClient.createInstance(AppContext.context, appKey, ReconnectController())
        } catch (e: Exception) {
        }
        client = rtmClient
        if (rtmClient == null) {
            try {
                client =
                    RtmClient.createInstance(AppContext.context, appKey, ReconnectController())
            } catch (e: Exception) {
            }
        }
        //log 打开
        setupLogFile()
    }


    /**
     * 获取RTM登录信息并登录，失败时重试
     */
    fun loginRtm() {
        val apiClient = ApiClient(null)
        val qyBody = QYBody(1)
        // The request runs on an io thread. No observeOn is applied here, so the login and any
        // recreation below run off the main thread.
        apiClient.api.chatLogin(qyBody).subscribeOn(Schedulers.io())
            .subscribe(object : ApiObserver<ChatLoginEntity>() {
                override fun onStart() {
                }

                /**
                 * 请求成功
                 */
                override fun onSuccess(response: ChatLoginEntity) {
                    if (!TextUtils.isEmpty(response.appid)) {
                        val appid = response.appid
                        // A different app id means the current client belongs to the old key. It
                        // is logged out, replaced and rebound in that order, so the call manager
                        // comes from the new client before login.
                        if (appid != MyApplication.appKey) {
                            MyApplication.appKey = response.appid
                            logout()
                            createRtmClient()
                            initCallManager()
                        }
                    }
                    var rtmUid: Int
                    //有值 走新的逻辑
                    if (response.rtm_uid != 0) {
                        // A nonzero rtm_uid from the server wins. For example, rtm_uid 0 falls
                        // back to the stored account uid.
                        rtmUid = response.rtm_uid
                    } else {
                        MyApplication.getInstance()
                        rtmUid = UserPrefs.getUserAccountInfo().uid
                    }

                    //rtm_token 为空时走老的数据
                    var token: String = response.rtm_token
                    // An empty rtm_token falls back to the general token field.
                    if (token.isEmpty()) {
                        token = response.token
                    }
                    //rtm相关月 保存
                    PreferenceStore.getInstance().putInt(rtmUid, "rtmUid")
                    Log.d("MRTMManager", "getRTMLoginInfoAndLogin   执行登录")
                    try {
                        // The uid is sent as a decimal string, for example 1234 becomes "1234".
                        // Login exceptions are only logged.
                        client?.login(token, rtmUid.toString(), LoginCallback(session))
                    } catch (e: Exception) {
                        Log.d("MRTMManager", "login error" + e)
                    }
                }

                override fun onException(e: ApiException) {
                    //rtm重试
                    if (retryCount > 1) {
                        return
                    }
                    retryCount += 1
                    loginRtm()
                }
            })
    }


    class RtmManagerHolder {
        @Synchronized
        fun get(): RtmManager {
            // Returns the single mrtm held by the companion. @Synchronized guards only this read,
            // not construction.
            Log.d("MRTMManager", "mrtm == null:" + (mrtm == null).toString())
            return mrtm
        }

        /**
         * Same as get().
         */
        fun session(): RtmManager = get()
    }

    /**
     * 挂断回调
     */
    class HangUpCallback(
        private val actionSuccess: () -> Unit,
        private val manager: RtmManager,
        private val actionFail: (Int) -> Unit
    ) : ResultCallback<Void?> {
        override fun onSuccess(aVoid: Void?) {
            Log.d("MRTMManager", "挂断成功")
            actionSuccess()
        }

        override fun onFailure(errorInfo: ErrorInfo?) {
            Log.d("MRTMManager", "挂断成失败：" + (errorInfo?.errorCode ?: -1))
            if (errorInfo != null) {
                // handleError skips codes 0 and 1. A null errorInfo logs -1 and calls neither
                // lambda.
                RtmManager.handleError(manager, errorInfo, actionFail)
            }
        }
    }

    /**
     * 加入频道
     */
    fun joinChannel(
        channel: String,
        listener: RtmChannelListener?,
        actionSuccess: () -> Unit,
        actionFail: (Int) -> Unit
    ) {
        try {
            // Each call starts a new thread. The catch only sees errors from starting it, reported
            // as -1; failures inside the task arrive through JoinCallback.
            Thread(ChannelJoinTask(listener, this, channel, actionSuccess, actionFail)).start()
        } catch (e: Exception) {
            Log.e("MRTMManager", e.toString())
            actionFail(-1)
            e.printStackTrace();
        }

    }

    class JoinCallback(
        private val actionSuccess: () -> Unit,
        private val actionFail: (Int) -> Unit
    ) : ResultCallback<Void?> {
        override fun onSuccess(aVoid: Void?) {
            Log.d("MRTMManager", "加入频道成功！")
            actionSuccess()
        }

        override fun onFailure(errorInfo: ErrorInfo?) {
            Log.d("MRTMManager", "加入频道失败:" + (errorInfo?.errorCode ?: -1).toString() + "!")
            //错误码为 0、2、6 时不回调
            if (errorInfo != null) {
                val errorCode = errorInfo.errorCode
                // For example, code 2 is only logged, while code 3 reaches actionFail(3). A null
                // errorInfo calls nothing.
                if ((errorCode != 0) && (errorCode != 2) && (errorCode != 6)) {
                    actionFail(errorCode)
                }
            }
        }
    }

    companion object {

        /**
         * 设置log打开
         */
        fun setupLogFile() {
            try {
                    // Logs go to filesDir/milsay/agora/rtm.log, and the directory is created if
                    // missing.
                    val path: String = AppContext.context.filesDir.path + "/milsay/agora"
                    val dir = File(path)
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    Log.d("MRTMManager", "setLogFile" + dir.absoluteFile)
                    // Each of the three settings is applied a second time when the first call
                    // returns nonzero. With a null client, null != 0 is true, so the second call
                    // also runs and does nothing.
                    if (MyApplication.rtmClient?.setLogFile(dir.absolutePath + File.separator + "rtm.log") != 0) {
                        MyApplication.rtmClient?.setLogFile(dir.absolutePath + File.separator + "rtm.log")
                    }
                    if (MyApplication.rtmClient?.setLogFilter(15) != 0) {
                        MyApplication.rtmClient?.setLogFilter(15)
                    }
                    if (MyApplication.rtmClient?.setLogFileSize(2048) != 0) {
                        MyApplication.rtmClient?.setLogFileSize(2048)
                    }


            } catch (e: Exception) {
                Log.e("MRTMManager", "setLogFileError:" + e.message)
                e.printStackTrace()
            }
        }


        /**
         * 失败时回调错误码（错误码 0 和 1 除外）
         */
        @JvmStatic
        fun handleError(
            mRtmManager: RtmManager,
            errorInfo: ErrorInfo,
            actionFail: (Int) -> Unit
        ) {
            // For example, code 1 returns silently, while code 7 logs the description and calls
            // actionFail(7).
            if (errorInfo.errorCode == 1 || errorInfo.errorCode == 0) {
            } else {
                Log.d("MRTMManager", "失败原因：" + errorInfo.errorDescription)
                val mErrorCode = errorInfo.errorCode
                actionFail(mErrorCode)

            }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): RtmManager = managerHolder.get()
        @JvmField
        val managerHolder = RtmManagerHolder()
        /**
         * Declared after managerHolder. Its constructor runs when the companion is initialised,
         * and that is when the client is first created.
         */
        val mrtm = RtmManager()
    }

    fun cancelCall(
        engine: RtcEngine?,
        actionSuccess: () -> Unit,
        actionFail: (Int) -> Unit
    ) {
        // The RTC channel is left before the invitation is cancelled. The cancel targets
        // engineConfig.localInvitation, the one saved by sendCallInvite.
        engine?.leaveChannel();
        callManager?.cancelLocalInvitation(
            engineConfig.localInvitation, HangUpCallback(
                actionSuccess, this, actionFail
            )
        )
    }

    /**
     * 发起呼叫邀请
     */
    fun sendCallInvite(
        peerId: String?,
        channelId: String?,
        content: String,
        actionSuccess: () -> Unit,
        actionFail: (Int) -> Unit
    ) {
        // Without a call manager the method returns silently, and neither lambda runs.
        val invitation = callManager?.createLocalInvitation(peerId) ?: return
        invitation.channelId = channelId
        invitation.content = content
        // Saved so that cancelCall can cancel this invitation later.
        engineConfig.localInvitation = invitation
        callManager?.sendLocalInvitation(invitation, RequestCallCallback(actionSuccess, this, actionFail))
    }

    /**
     * 离开频道
     */
    fun leave(actionSuccess: () -> Unit, actionFail: (Int) -> Unit) {
        // With no joined channel this does nothing, and neither lambda runs.
        channel?.leave(LeaveChannelCallback(actionSuccess, actionFail))
    }

    /**
     * 发送频道消息
     */
    fun sendMessage(message: RtmMessage, actionSuccess: () -> Unit, actionFail: (Int) -> Unit) {
        // Sends only through the channel stored by ChannelJoinTask. If channel is null, the
        // message is dropped and neither lambda runs.
        channel?.sendMessage(message, SendMessageCallback(actionSuccess, actionFail))
    }
}
