/*
 * Sets up the app process: it configures the NIM messaging client, analytics, crash reporting and
 * vendor push channels, and tracks activity starts and stops to detect moves between foreground
 * and background. onCreate always configures NIM and pre-initializes Umeng. The other SDKs start
 * only in initSdks, which runs when the stored privacy flag allows it and runs at most once
 * because of the companion flag initialized. initSdks registers lifecycleCallbacks. On each return
 * to foreground these clear the chat target, post an unread-message event, reopen a saved live
 * room and request an RTM login, after which RtmEventListener keeps the shared rtmLoggedIn flag
 * current. autoLogin, loginNim and LoginResultCallback form the NIM login chain, which refreshes
 * the token once after a 302 result.
 */
package com.alroza.milsay

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.functions.Consumer
import com.mixpush.core.BaseMixPushProvider
import com.mixpush.core.MixPushClient
import com.mixpush.core.RegisterType

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import app.chat.ChatEventHandler
import app.chat.FlutterRouteHandler
import chat.NimEventObserver
import app.chat.NimLoginCallback
import app.chat.NimLoginCallback2
import app.chat.SortedHistoryCallback

import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs

import com.alroza.milsay.bean.LivePreEntity
import com.alroza.milsay.bean.Notice
import com.alroza.milsay.bean.QYBody
import com.alroza.milsay.bean.attachment.CustomAttachParser
import com.alroza.milsay.ui.activity.ImChatActivity
import com.alroza.milsay.ui.activity.LiveRoomActivity
import com.alroza.milsay.ui.activity.VoiceActivity
import com.geetest.onelogin.OneLoginHelper
import com.heytap.msp.push.HeytapPushManager
import com.hihonor.push.sdk.HonorPushClient
import com.huawei.hms.support.common.ActivityMgr
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.mixpush.MixPushConfig
import com.netease.nimlib.sdk.mixpush.MixPushServiceObserve
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.util.NIMUtil
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils

import app.helper.ActivityTracker
import app.helper.AppContext
import app.helper.AvatarPushHelper
import app.helper.EventTracker
import app.helper.LiveBusHelper
import app.helper.OppoPushCallback
import helper.PushHelper
import app.helper.PushResultHandler

import app.info.AppInfo

import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale

import app.network.ApiClient

import push.PushMessageReceiver

import app.rtm.RtmManager

import app.channel.AppMethodHandler
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.plugin.common.MethodChannel

import unnamed.EventDispatcher

/**
 * Companion state such as instance, the room flags and rtmLoggedIn is process-wide. instance is
 * assigned at the start of onCreate, so getInstance throws an uninitialized-property error if it
 * is called before then.
 */
class MyApplication : Application() {
    /**
     * Counts activities between onActivityStarted and onActivityStopped. A start that brings it to
     * 1 while backgrounded marks the return to foreground, and onActivityStopped resets it to 0
     * whenever it drops to zero or below.
     */
    private var startedActivityCount = 0

    /**
     * Set by LoginResultCallback before the first token refresh on a 302 result. Nothing here
     * resets it, so a repeated 302 does not trigger another refresh.
     */
    var loginRetried = false

    val BNV: Notice = Notice()
    /**
     * Registered only inside initSdks in the main process, so foreground tracking and the RTM
     * login request do not run until initSdks has run.
     */
    private val lifecycleCallbacks: ActivityLifecycleCallbacks = object : ActivityLifecycleCallbacks {


        // Keeps the newest activity as a weak reference and appends it to the shared stack,
        // creating the stack on first use; onActivityDestroyed removes it again.
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            //记录
            ActivityTracker.instance.weakActivity = WeakReference(activity)
            if (activity != null && !activity.isFinishing) {
                if (ActivityTracker.instance.activityStack == null) {
                    ActivityTracker.instance.activityStack = LinkedList<Activity>()
                }
                // The !! holds because the branch just above creates the list whenever it is
                // absent.
                ActivityTracker.instance.activityStack!!.add(activity)
            }

        }

        override fun onActivityStarted(activity: Activity) {
            // Incremented before any check, so the first visible activity after a full background
            // makes the count exactly 1.
            startedActivityCount += 1
            //监听到app从后台回前台,开始计数
            if (startedActivityCount > 0) {
                // While a user token is stored, the NIM chatting account is set to all during
                // visible time; onActivityStopped switches it back to none in the background.
                if (!TextUtils.isEmpty(UserPrefs.getUserAccountInfo().token)) {
                    NIMClient.getService(MsgService::class.java)
                        .setChattingAccount(
                            "all",
                            SessionTypeEnum.None
                        )
                }
            }

            // This is the foreground transition. It needs the count to go from 0 to 1 while
            // inBackground is true, and inBackground starts false, so the very first launch skips
            // this block.
            if (startedActivityCount == 1 && inBackground) {
                //app前后台切换为前台逻辑
                if (hasUnreadMessages()) {
                    //有未读消息回到app events = nim_has_unread_msg
                    LiveBusHelper.postString("nim_has_unread_msg", "nim_has_unread_msg")
                }

                //直播未关闭,退到后台,进入app,弹出直播间
                if (startedActivityCount == 1 && !liveRoomShowing && buildLivePreEntity() != null) {
                    //启动直播间
                    val intent = Intent(this@MyApplication, LiveRoomActivity::class.java)
                    // NEW_TASK is required because the intent is started from the Application
                    // context, not from an activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("liveEntity", buildLivePreEntity())
                    intent.putExtra("isFromOpen", true)
                    intent.putExtra(
                        "where",
                        ActivityTracker.instance.getTopActivity()!!.javaClass.name
                    )
                    startActivity(intent)
                }
                // These flags are set here only on the foreground transition; onActivityDestroyed
                // clears them.
                if (activity is LiveRoomActivity) liveRoomShowing = true
                if (activity is VoiceActivity) voiceRoomShowing = true
                // Cleared last, after the checks above that rely on the earlier background state.
                inBackground = false
            }

            //通信未登录且用户已登录时，请求登录通信
            if (!rtmLoggedIn) {
                getInstance()
                if (!TextUtils.isEmpty(UserPrefs.getUserAccountInfo().token)) {
                    // Set before the request completes so that later onActivityStarted calls do
                    // not send duplicate RTM login requests; it is cleared when the request fails,
                    // and RtmEventListener clears it on login failure, timeout, logout or remote
                    // login.
                    rtmLoggedIn = true
                    // The chat-login request subscribes on the io scheduler with no observeOn, so
                    // RtmLoginCallback runs on an io thread. doOnError sits upstream and clears
                    // rtmLoggedIn before the error reaches the callback, which lets the next
                    // activity start try again.
                    ApiClient(null)
                        .api
                        .chatLogin(QYBody(1))
                        .doOnError { rtmLoggedIn = false }
                        .subscribeOn(Schedulers.io())
                        .subscribe(RtmLoginCallback(this@MyApplication))
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        // When the last started activity stops, the app counts as backgrounded and NIM's chatting
        // account becomes none.
        override fun onActivityStopped(activity: Activity) {
            startedActivityCount -= 1
            if (startedActivityCount <= 0) {
                //监听到app从前台切入到后台时，设置chattingId = none
                inBackground = true
                NIMClient.getService(MsgService::class.java)
                    .setChattingAccount(
                        MsgService.MSG_CHATTING_ACCOUNT_NONE,
                        SessionTypeEnum.None
                    )
                // Clamps the counter. Without it, an unbalanced stop taking the count from 0 to -1
                // would leave the next start at 0 instead of 1, and the foreground transition
                // would be missed.
                startedActivityCount = 0
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        // Clears the room flags, queries the last chat message when a chat screen closes, and
        // drops the activity from the tracker stack.
        override fun onActivityDestroyed(activity: Activity) {
            if (activity is VoiceActivity) {
                //语音页已关闭
                voiceRoomShowing = false
            }
            if (activity is LiveRoomActivity) {
                //直播页已关闭
                liveRoomShowing = false
            }
            if (activity is ImChatActivity) {
                try {
                    // Exceptions from the NIM query are caught and printed, so they cannot break
                    // the rest of this callback.
                    queryLastImMessage(this@MyApplication, activity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val activityStack = ActivityTracker.instance.activityStack
            // If no stack was ever recorded, the destroyed activity is told to finish. Otherwise
            // it is removed from the stack, and any exception is printed.
            if (activityStack == null) {
                activity.finish()
            } else {
                try {
                    activityStack.remove(activity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * RtmEventListener is a nested, not inner, class, so this listener holds no reference to the
     * application; it only logs and updates the companion flag.
     */
    val rtmListener: RtmClientListener = RtmEventListener()

    /**
     * Runs in every process of the app. setApplication and both halves of initSdks check for the
     * main process themselves.
     */
    override fun onCreate() {
        super.onCreate()

        // Assigned first so that getInstance and AppContext work for everything set up afterwards,
        // including the lifecycle callbacks.
        instance = this
        AppContext.context = this

        setApplication()


        /**
         * 云信sdk配置 */
        val options = SDKOptions()
        options.disableAwake = true
        val mixPushConfig = MixPushConfig()
        // 小米推送
        mixPushConfig.xmAppId = "YOUR_XIAOMI_APP_ID"
        mixPushConfig.xmAppKey = "YOUR_XIAOMI_APP_KEY"
        mixPushConfig.xmCertificateName = "milsay-xm"
        // 华为推送
        mixPushConfig.hwAppId = "YOUR_HUAWEI_APP_ID"
        mixPushConfig.hwCertificateName = "milsay-hw"
        mixPushConfig.vivoCertificateName = "milsay-vivo"
        //oppo 厂商平台给应用分配的 App ID
        mixPushConfig.oppoAppId = "YOUR_OPPO_APP_ID"
        //oppo 厂商平台给应用分配的 App Key
        mixPushConfig.oppoAppKey = "YOUR_OPPO_APP_KEY"
        // oppo 厂商平台给应用分配的 App Secret
        mixPushConfig.oppoAppSercet = "YOUR_OPPO_APP_SECRET"
        mixPushConfig.oppoCertificateName = "milsay-oppo"

        options.mixPushConfig = mixPushConfig
        //是否自动选择第三方推送
        mixPushConfig.autoSelectPushType = true
        options.sessionReadAck = true

        // NIM is configured on every start and in every process; NIMClient.initSDK comes later in
        // initSdks, and only after the privacy check passes.
        NIMClient.config(this, null, options)

        //初始化友盟
        UMConfigure.setLogEnabled(true)
        // preInit only prepares Umeng; the policy grant and the full UMConfigure.init happen in
        // initSdks.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", AppInfo.getChannel())

        // The flag is negated: initSdks runs now only when privacy is not marked as unaccepted.
        // Otherwise this start leaves all of those SDKs uninitialized.
        if (!UserPrefs.isPrivacyNotAccepted()) {
            //用户同意了协议
            initSdks()
        }

        // Installed only on API 24 and later. With it set, RxJava errors that no subscriber can
        // receive are printed instead of reaching the thread's uncaught-exception handler.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            RxJavaPlugins.setErrorHandler(ErrorPrinter)
        }
    }

    //仅在主进程中注册页面路由和事件监听
    @Synchronized
    private fun setApplication() {
        // Main process only. FlutterBoost is set up with the route handler, and in its engine
        // callback a method channel named com.topapp.platform/method_channel is bound to
        // AppMethodHandler; EventTracker is attached as well.
        if (NIMUtil.isMainProcess(this)) {
            Log.i("MyApplication", "setApplication")
            FlutterBoost.instance().setup(this, FlutterRouteHandler()) { engine ->
                MethodChannel(engine.dartExecutor.binaryMessenger, "com.topapp.platform/method_channel")
                    .setMethodCallHandler(AppMethodHandler(this))
            }
            EventTracker.instance.value.attach(this)
        }
    }

    /**
     * RxJava's global error handler here: it prints the stack trace and does not rethrow.
     */
    private object ErrorPrinter : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            t.printStackTrace()
        }

    }

    /**
     * 初始化上传日志和友盟
     */
    fun initSdks() {
        // The companion flag makes repeated calls return at once. It is set before any SDK starts,
        // so a failure further down does not cause a retry on a later call.
        if (initialized) {
            return
        }
        initialized = true
        // Umeng's own main-process check; OneLogin, crash reporting and Umeng analytics start only
        // inside it.
        if (UMUtils.isMainProgress(this)) {
            // 在这里判断当前进程是主进程时才初始化umeng-sdk
            val appId = "YOUR_ONELOGIN_APP_ID"
            OneLoginHelper.with()
                //日志开关
                .setLogEnable(true)
                .init(this@MyApplication, appId)
                .register("")

            CrashReport.initCrashReport(this@MyApplication, "YOUR_BUGLY_APP_ID", false)

            //友盟统计
            UMConfigure.submitPolicyGrantResult(this@MyApplication, true)
            UMConfigure.init(

                this,
                "YOUR_UMENG_APP_KEY",
                AppInfo.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
            )

            // 获取oaid (Android Q以上推荐使用)
            UMConfigure.getOaid(this, EventDispatcher(10, this))
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        }

        // NIM's main-process check; everything from initSDK through the vendor push setup runs
        // only in the main process.
        if (NIMUtil.isMainProcess(this)) {
            // 初始化云信sdk区分主进程和其他进程
            try {
                // An exception from initSDK is printed and setup continues, so the observers below
                // are still registered.
                NIMClient.initSDK()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Observers are registered with true. The initialized guard above keeps each handler
            // from being registered twice.
            NIMClient.getService(MsgServiceObserve::class.java)
                .observeReceiveMessage(ChatEventHandler(this, 0), true)
            NIMClient.getService(MsgService::class.java)
                .registerCustomAttachmentParser(CustomAttachParser())
            NIMClient.toggleNotification(true)
            // Activities started before this registration are not counted. Their later stops push
            // the count to zero or below, which onActivityStopped clamps back to 0 while marking
            // the app as backgrounded.
            registerActivityLifecycleCallbacks(lifecycleCallbacks)

            NIMClient.getService(AuthServiceObserver::class.java)
                .observeOnlineStatus(
                    NimEventObserver(0),
                    true
                )

            //初始化推送服务
            PushHelper.instance.value

            //小米华为oppo vivo单独支持
            val deviceMan = Build.MANUFACTURER
            val lowerBrand = Build.BRAND.lowercase(Locale.ROOT)
            val lowerDeviceMan = deviceMan.lowercase(Locale.ROOT)
            if ("huawei" == lowerDeviceMan) {
                // ActivityMgr is initialized only when the manufacturer is huawei.
                ActivityMgr.INST.init(getInstance())
            }
            // Honor push is chosen by the SDK's own support check, not by brand, and the token is
            // delivered to AvatarPushHelper.
            if (HonorPushClient.getInstance().checkSupportHonorPush(this)) {
                HonorPushClient.getInstance().init(this, true)
                HonorPushClient.getInstance().getPushToken(AvatarPushHelper())
            }

            // Heytap push registers when the manufacturer is oneplus or oppo, or the brand is
            // oppo; OppoPushCallback receives the result.
            if ("oneplus" == lowerDeviceMan || "oppo" == lowerDeviceMan || "oppo" == lowerBrand) {
                HeytapPushManager.init(this, true)
                // 注册接口
                HeytapPushManager.register(
                    this,
                    "YOUR_OPPO_APP_KEY",
                    "YOUR_OPPO_APP_SECRET",
                    OppoPushCallback()
                )
            }
            // Gate for the MixPush setup. OPPO and OnePlus are not listed here, so they get only
            // the Heytap registration above, unless the brand is realme.
            if (
                "realme" == lowerBrand
                || "vivo" == lowerDeviceMan
                || "vivo" == lowerBrand
                || "iqoo" == lowerBrand
                || "xiaomi" == lowerDeviceMan
                || "huawei" == lowerDeviceMan
            ) {
                //小米华为oppo vivo
                val pushmanager = MixPushClient.getInstance()
                // Messages arriving through MixPush are routed to PushMessageReceiver.
                pushmanager.handler.receiver = PushMessageReceiver()

                val client = MixPushClient.getInstance()
                val appPackageName = getPackageName()
                val myPid = android.os.Process.myPid()
                var processName = ""
                // Finds this process's name by matching its pid among the running processes. If
                // nothing matches, processName stays empty, the package comparison below fails and
                // no provider is registered.
                for (info in (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses) {
                    if (info.pid == myPid) {
                        processName = info.processName
                    }
                }
                val pushLog = client.handler
                //厂商推送只在主进程注册
                if (appPackageName != processName) {
                    pushLog.logger.log("MixPush", "只允许在主进程初始化")
                } else {
                    // Providers are added by class name, and client.platforms is then read as a
                    // map keyed by platform name.
                    client.addPlatformProvider("com.mixpush.mi.MiPushProvider")
                    client.addPlatformProvider("com.mixpush.meizu.MeizuPushProvider")
                    client.addPlatformProvider("com.mixpush.huawei.HuaweiPushProvider")
                    client.addPlatformProvider("com.mixpush.oppo.OppoPushProvider")
                    client.addPlatformProvider("com.mixpush.vivo.VivoPushProvider")
                    val providers = client.platforms
                    //选出当前设备支持的非小米推送
                    var supportProvider: BaseMixPushProvider? = null
                    // Walks every provider except mi and keeps the last one whose isSupport
                    // returns true. When several are supported, the map's iteration order decides
                    // which one wins.
                    for (platform in providers.keys) {
                        if (platform != "mi") {
                            val provider = providers[platform] as BaseMixPushProvider?
                            if (provider != null && provider.isSupport(this)) {
                                supportProvider = provider
                            }
                        }
                    }
                    // The mi provider is required. Without it nothing registers and an exception
                    // is logged, even if another provider is supported.
                    val miProvider = providers["mi"] as BaseMixPushProvider?
                    if (miProvider == null) {
                        pushLog.logger.log("MixPush", "no support push sdk", Exception("no support push sdk"))
                    } else {
                        val notification = RegisterType.notification
                        // If no other vendor is supported, mi registers for notifications and
                        // becomes the notification platform; otherwise the supported vendor does.
                        if (supportProvider == null) {
                            pushLog.logger.log("MixPush", "register all " + miProvider.getPlatformName())
                            val passThroughPlatform: String? = null
                            if ("mi" == passThroughPlatform) {
                                miProvider.register(this, RegisterType.all)
                                client.passThroughPlatform = miProvider
                            } else {
                                miProvider.register(this, notification)
                            }
                            client.notificationPlatform = miProvider
                        } else {
                            pushLog.logger.log("MixPush", "register notification " + supportProvider.getPlatformName())
                            supportProvider.register(this, notification)
                            client.notificationPlatform = supportProvider
                        }
                    }
                }

                //离线通知
                val backTaskClient = MixPushClient.getInstance()
                val pushMessageHandler = PushResultHandler()
                val context = applicationContext
                val handler = Handler(Looper.getMainLooper())
                val startTime = System.currentTimeMillis()
                // The RegisterId task is queued on the main looper with the start time, so it runs
                // on a later loop pass; PushResultHandler receives its result.
                handler.post(MixPushClient.RegisterIdTask(backTaskClient, startTime, pushMessageHandler, handler, context))
            }

            // Outside the brand gate, so NIM's mixed-push token updates are observed on every
            // device.
            NIMClient.getService(MixPushServiceObserve::class.java)
                .observeMixPushToken(NimEventObserver(1), true)
        }
    }

    /**
     * Logs in to NIM only when a user token is stored. Cached NIM credentials are used directly;
     * otherwise NimLoginCallback handles a fresh account request.
     */
    fun autoLogin() {
        if (TextUtils.isEmpty(UserPrefs.getUserAccountInfo().token)) {
            return
        }
        //先通过本地存储登录
        val accid = PreferenceStore.getDefault().getString("nim_accid")
        val token = PreferenceStore.getDefault().getString("nim_token")
        // Both accid and token must be non-empty. LoginResultCallback deletes them on any non-200
        // result, which forces the network path on the next attempt.
        if (!TextUtils.isEmpty(accid) && !TextUtils.isEmpty(token)) {
            //本地有缓存，直接聊天
            loginNim(LoginInfo(accid, token))
        } else {
            //登录，重新设置
            ApiClient(null)
                .api
                .getNimAccount()
                .subscribeOn(Schedulers.io())
                .subscribe(NimLoginCallback(this))
        }
    }

    fun loginNim(info: LoginInfo) {
        // Only LOGINED returns early; any other status, including one still logging in, goes on to
        // schedule a login.
        if (StatusCode.LOGINED == NIMClient.getStatus()) {
            return
        }
        // The login runs 3000 ms later on the main looper. The LOGINED check above happens now,
        // not when the login actually runs.
        Handler(mainLooper).postDelayed({
            NIMClient.getService(AuthService::class.java).login(info).setCallback(
                LoginResultCallback(
                    this
                )
            )
        }, 3000L)

    }

    /**
     * On code 200 it records a per-user success flag, for example nim_login_42 for uid 42. On any
     * other code it removes the cached accid and token.
     */
    class LoginResultCallback(private val application: MyApplication) : RequestCallbackWrapper<LoginInfo?>() {
        override fun onResult(code: Int, loginInfo: LoginInfo?, exception: Throwable?) {
            if (code == 200){
                //登录成功
                PreferenceStore.getDefault().putBoolean("nim_login_"+UserPrefs.getUserAccountInfo().uid.toString(), true)
            } else {
                PreferenceStore.getDefault().remove("nim_accid")
                PreferenceStore.getDefault().remove("nim_token")
            }

            //302 时只重新获取一次云信账号
            if (code == 302 && !application.loginRetried) {
                application.loginRetried = true
                // The refresh subscribes on io with no observeOn, so NimLoginCallback2 runs off
                // the main thread.
                ApiClient(null)
                    .api
                    .refreshNimToken()
                    .subscribeOn(Schedulers.io())
                    .subscribe(NimLoginCallback2(application))
            }
        }
    }

    /**
     * Android calls onTerminate only in emulated processes, so this removal normally does not run
     * on real devices.
     */
    override fun onTerminate() {
        super.onTerminate()
        val subscription = EventTracker.instance.value.subscription
        subscription?.let {
            subscription.remove()
        }
    }


    /**
     * Maps RTM reason codes to rtmLoggedIn. Success sets the flag; login failure, timeout, logout
     * and remote login clear it; an interruption or a server ban only logs and leaves the flag
     * unchanged.
     */
    private class RtmEventListener : RtmClientListener {
        override fun onConnectionStateChanged(state: Int, reason: Int) {
            when (reason) {
                2 /*RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_SUCCESS*/ -> {
                    AvatarPushHelper.logByLevel("d", "登录 RTM 系统成功", "========RTM======")
                    // initCallManager runs on every login-success event, before the flag is set.
                    RtmManager.getInstance().initCallManager()
                    MyApplication.rtmLoggedIn = true
                }

                3 /*RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_FAILURE*/ -> {
                    MyApplication.rtmLoggedIn = false
                    AvatarPushHelper.logByLevel("d", "登录 RTM 系统失败", "========RTM======")
                }

                4  /*RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_TIMEOUT*/ -> {
                    MyApplication.rtmLoggedIn = false
                    AvatarPushHelper.logByLevel("d", "SDK 无法登录 Agora RTM 系统超过 12 秒", "========RTM======")
                }

                5 /*RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_INTERRUPTED*/ -> {
                    AvatarPushHelper.logByLevel("d", "SDK 与 Agora RTM 系统的连接被中断", "========RTM======")
                }

                6 /*RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGOUT*/ -> {
                    MyApplication.rtmLoggedIn = false
                    AvatarPushHelper.logByLevel("d", "用户已调用 logout() 方法登出 Agora RTM 系统", "========RTM======")
                }

                7 /*RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_BANNED_BY_SERVER*/ -> {
                    AvatarPushHelper.logByLevel("d", "SDK 被服务器禁止登录 Agora RTM 系统", "========RTM======")
                }

                8 /*RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_REMOTE_LOGIN*/ -> {
                    MyApplication.rtmLoggedIn = false
                    AvatarPushHelper.logByLevel("d", "另一个用户正以相同的用户 ID 登陆 Agora RTM 系统", "========RTM======")
                }

            }
        }

        override fun onTokenPrivilegeWillExpire()  = Unit

        override fun onPeersOnlineStatusChanged(peersStatus: Map<String, Int>) {

        }

        override fun onMessageReceived(message: RtmMessage?, peerId: String?) = Unit

        override fun onTokenExpired() = Unit
    }

    /**
     * Process-wide state shared by the lifecycle callbacks, the RTM listener and the login code,
     * held in plain vars with no synchronization.
     */
    companion object {
        // Its JVM getter takes another name: getInstance() below is the static accessor Java calls.
        @get:JvmName("instanceField")
        lateinit var instance: MyApplication
        /**
         * Cleared in onActivityDestroyed. While liveRoomShowing is true, the automatic live-room
         * reopen on return to foreground is skipped.
         */
        var liveRoomShowing = false
        var voiceRoomShowing = false

        var isReady = false

        var appKey = "YOUR_APP_ID"

        //第三方sdk是否已初始化
        var initialized = false

        var rtmClient: RtmClient? = null

        //是否是通信已经登录
        var rtmLoggedIn = false

        //是否在背景中
        var inBackground = false

        /**
         * JvmStatic exposes this to Java as a static method. It throws if called before onCreate
         * has assigned instance.
         */
        @JvmStatic
        fun getInstance(): MyApplication {
            return instance
        }

        //读取本地保存的直播信息，不完整时返回 null
        fun buildLivePreEntity(): LivePreEntity? {
            // Role defaults to 2. The entity is null when liveChannel is empty, or when role is 1
            // and liveToken is empty; role 2 with no token still succeeds.
            val livePreEntity = LivePreEntity()
            livePreEntity.role = PreferenceStore.getDefault().getInt("liveRole", 2)
            livePreEntity.token = PreferenceStore.getDefault().getString("liveToken")
            livePreEntity.channel = PreferenceStore.getDefault().getString("liveChannel")
            if (TextUtils.isEmpty(PreferenceStore.getDefault()
                    .getString("liveChannel")) || (livePreEntity.role == 1 && TextUtils.isEmpty(livePreEntity.token))
            ) {
                return null
            }
            // The remaining fields are read only after validation, and the numeric ones default to
            // 0.
            livePreEntity.live_notice = (PreferenceStore.getDefault().getString("liveNotice"))
            livePreEntity.notice = (PreferenceStore.getDefault().getString("notice"))
            livePreEntity.liveMode = PreferenceStore.getDefault().getInt("liveMode", 0)
            livePreEntity.uid = PreferenceStore.getDefault().getInt("liveUid", 0)
            livePreEntity.rtmUid = PreferenceStore.getDefault().getInt("liveRtmUid", 0)
            return livePreEntity
        }

        //判断是否有未读消息
        fun hasUnreadMessages(): Boolean {
            // True if NIM reports any unread count, or if the stored last_im_message status is
            // unread. A missing status defaults to read, so zero unread with nothing stored gives
            // false.
            val recentContactsCount = NIMClient.getService(MsgService::class.java).totalUnreadCount
            return MsgStatusEnum.statusOfValue(
                PreferenceStore.getStore("last_im_message").getInt("status", MsgStatusEnum.read.value)
            ) == MsgStatusEnum.unread || recentContactsCount > 0
        }

        /**
         * When a uuid is stored under last_im_message, queries that single message from NIM and
         * passes the result to SortedHistoryCallback with the closing chat activity; an empty uuid
         * skips the query.
         */
        fun queryLastImMessage(application: MyApplication, activity: ImChatActivity) {
            val uuid = PreferenceStore.getStore("last_im_message").readString("uuid")
            if (!TextUtils.isEmpty(uuid)) {
                val uuids = ArrayList<String>()
                val uuid2 = PreferenceStore.getStore("last_im_message").readString("uuid")
                uuids.add(uuid2)
                NIMClient.getService(MsgService::class.java).queryMessageListByUuid(uuids).setCallback(SortedHistoryCallback(activity))
            }
        }
    }

}
