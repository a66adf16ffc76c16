/*
 * Runs one voice call screen, both for an invitation received and for a call placed. onCreate
 * reads the call parameters, picks the incoming or ringing layout by whether a channel name
 * arrived, starts the ringtone and radar animations, and subscribes to bus events that end or
 * connect the call. The RTC engine's handler stores network and audio state in two status beans
 * and posts a code on "agora_check_quality" for each change. A peer joining starts checkBalance,
 * whose one-second countdown drives balance warnings and re-checks. onDestroy stops the timers,
 * reports an end code to the server, destroys the engine and unregisters the observers.
 */
package com.alroza.milsay.ui.activity

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.NonNull
import androidx.core.content.ContextCompat

import com.alroza.milsay.MyApplication
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.AgoraStatusBean
import com.alroza.milsay.bean.DisconnectRequestBody
import com.alroza.milsay.bean.VoiceConnectedEntity
import com.alroza.milsay.bean.VoiceRequireBean
import com.alroza.milsay.ui.widget.CircleImageView
import com.alroza.milsay.ui.widget.MarqueeTextView
import com.alroza.milsay.ui.widget.RadarView
import com.alroza.milsay.ui.widget.SixTextView
import com.bumptech.glide.Glide
import com.umeng.analytics.MobclickAgent

import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.RtcEngineConfig

import app.helper.DialogHelper
import app.helper.LiveBusHelper
import app.helper.LiveRoomSession
import helper.PermissionResultCallback
import app.helper.UrlUtils
import app.helper.VoiceLogUploader
import app.helper.WindowUtils
import app.bus.EventObserver
import app.rtm.AcceptCallCallback
import app.rtm.InvitationRecord
import app.rtm.OnlineStatusCallback
import app.rtm.RejectCallCallback
import app.rtm.RtmManager
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import app.network.RxActivityTransformer
import app.net.callback.UserPrefs
import com.hjq.permissions.PermissionUtils as ArrayHelper
import com.hjq.permissions.XXPermissions as PermissionRequest

import java.io.File
import java.util.HashSet
import java.util.Timer
import com.alroza.milsay.ui.activity.ConstantNullFunction0 as VoiceActivityInvoker
import com.alroza.milsay.ui.activity.ConstantNullFunction0 as VoiceActionNoopCallback
import com.alroza.milsay.ui.activity.VoiceActivityRunnable as VoiceSuccessCallback
import com.alroza.milsay.ui.activity.BaseActivityCallback as PeerOnlineAction
import com.alroza.milsay.ui.activity.VoiceActivityErrorHandler as PeerQueryFailAction
import com.alroza.milsay.ui.activity.VoiceActivityErrorHandler as VoiceEventCallback
import com.alroza.milsay.ui.activity.ConstantNullFunction0 as RefuseSuccessAction
import com.alroza.milsay.ui.activity.WebProxyDispatcher as RefuseFailAction
import com.alroza.milsay.ui.activity.WebProxyDispatcher as WebProxyResultDispatcher
import com.alroza.milsay.ui.activity.WebViewCallbackDispatcher2 as WebViewCallbackDispatcher
import com.alroza.milsay.ui.activity.VoiceActivityTimerTask3 as CountDownTask
import com.alroza.milsay.ui.activity.VoiceActivityTimerTask3 as VoiceActivityRefreshTask
import com.alroza.milsay.ui.activity.VoiceActivityTimerTask2 as CallDurationTask

/**
 * The activity is its own click listener: each view given `this` lands in onClick, which
 * dispatches on the view id. The mute, hang-up, speaker and send buttons are wired only in
 * showConnectedView.
 */
class VoiceActivity : BaseAppcompatActivity(), View.OnClickListener {
    private lateinit var avatarView: CircleImageView
    private lateinit var leftRadar: RadarView
    private lateinit var rightRadar: RadarView
    private lateinit var nameView: TextView
    private lateinit var refuseButton: ImageView
    private lateinit var acceptButton: ImageView
    lateinit var statusText: TextView
    private lateinit var incomingLayout: RelativeLayout
    private lateinit var cancelButton: ImageView
    private lateinit var ringingLayout: RelativeLayout
    private lateinit var muteButton: ImageView
    private lateinit var hangupButton: ImageView
    lateinit var connectedLayout: RelativeLayout
    private lateinit var speakerButton: ImageView
    private lateinit var statusHint: TextView
    lateinit var hintText: TextView
    private lateinit var skipText: TextView
    private lateinit var sendButton: ImageView
    private lateinit var chatEntry: View
    private lateinit var questionText: TextView
    private lateinit var closeButton: ImageView
    lateinit var tipText: TextView

    /**
     * Null until initRtcEngine creates it. onDestroy resets it to null after RtcEngine.destroy.
     * The volume keys skip their engine call while it is null, and the mute and speaker buttons do
     * nothing at all.
     */
    @JvmField var rtcEngine: RtcEngine? = null
    /**
     * The peer's account, from the "account" extra or the "uid" JSON key, defaulting to "0".
     * getCallerInfo and the rating prompt use it.
     */
    @JvmField var uid: String? = null
    /**
     * The peer's RTM id. onCreate defaults it to "0", so the !! in queryPeerOnline cannot fail
     * after creation.
     */
    @JvmField var rtmUid: String? = null
    /**
     * Empty means no invitation arrived, which selects the outgoing layout in onCreate. With an
     * empty name, endCall skips its server request and joinChannel refuses to join.
     */
    var channelName: String? = null
    private var avatar: String? = null
    var myPhoto: String? = ""
    var toToken: String? = null
    @JvmField var callRoute: String? = null
    /**
     * An in-app URI for chatting with the peer. The send button rewrites its "birthdayplus" part
     * to the app scheme, and onDestroy passes it to VoiceGoToChatActivity.
     */
    var toImUri: String? = null
    private var peerName: String? = null  //呼叫对象的名字
    private var vibrator: Vibrator? = null
    /**
     * Period in seconds of TimeoutTask in restartTimeoutTimer. At zero or below, that method
     * finishes the call instead of scheduling the task.
     */
    var timeoutSeconds: Int = 0
    /**
     * Read by onDestroy, which opens the rating prompt once this reaches 300 while the connected
     * layout shows.
     */
    @JvmField var durationSeconds: Int = 0
    /**
     * Defaults to 1.0 when the "price" extra is absent. When the intent JSON exists, its
     * "unitprice" value replaces it.
     */
    @JvmField var price = 0.0
    /**
     * Created during construction on the main thread, so it is bound to the main looper. onDestroy
     * clears every pending callback and message on it.
     */
    val handler = Handler()
    @JvmField var callCount = 0
    private var appId: String? = null

    /**
     * Set when the hang-up button is pressed, just before hangUpCall(3) runs.
     */
    @JvmField var hangUpByUser = false
    /**
     * Created lazily in onCreate to run NoticeTask once, 3000 ms after creation.
     */
    private var noticeTimer: Timer? = null
    /**
     * Starts true and is cleared on the UI thread when the engine reports joining the channel. The
     * cancel button cancels the call only once this is false; before that it just shows a toast.
     */
    private var callAllowed = true
    /**
     * Analytics event id sent at the end of onCreate. Each source of "r" adds a prefix: an extra
     * "a" gives "a...voice", and a JSON "b" then gives "b...a...voice". A deep-link "r" is used
     * only when the JSON exists without one, and it is joined with four dots.
     */
    @JvmField var callSource = "voice"
    var postIdValue: String? = ""
    var hintMsg: String? = ""

    /**
     * Taken from the JSON "free_chat" key only when that key is present; otherwise it stays 0.
     */
    @JvmField var freeChatSeconds = 0
    var tipMsg: String? = ""
    @JvmField var pendingCode = 0

    /**
     * Peer-side state filled by VoiceEventHandler: network quality, mute flag and audio stats for
     * any uid other than the local one.
     */
    private val remoteStatus = AgoraStatusBean()
    /**
     * Local state: network quality reported for uid 0, audio state and error, connection state,
     * mute flag, audio route, and stats reported for the local RTM uid. Each write is followed by
     * a code on "agora_check_quality" that tells which field changed.
     */
    private val localStatus = AgoraStatusBean()

    private var eventHelper: LiveRoomSession? = null

    /**
     * Passed to RtmManager.joinChannel, so the call's RTM channel is joined with none of its
     * channel callbacks acted on.
     */
    private val channelListener = EmptyRtmChannelListener()

    /**
     * Hides the status hint only for the "dismiss_notice_dismiss" payload. Null payloads, other
     * strings and events that arrive while finishing are ignored.
     */
    private val dismissNoticeListener = object :
            EventObserver {
        override fun onEvent(o: Any?) {
            val status = o as String?
            if (!isFinishing) {
                if (status != null) {
                    when (status) {
                        "dismiss_notice_dismiss" -> runOnUiThread { statusHint.visibility = View.GONE }
                    }
                }
            }
        }
    }
    /**
     * Registered for "agora_login_fail", but only the "agora_is_logout" payload ends the call.
     * Empty payloads, and any that arrive while finishing, are dropped.
     */
    private val loginFailListener = object : EventObserver {
        override fun onEvent(o: Any?) {
            val status = o as String?
            if (!TextUtils.isEmpty(status)) {
                if (!isFinishing) {
                    if (status == "agora_is_logout") {
                        runOnUiThread { finishCall() }
                    }
                }
            }
        }
    }
    /**
     * setOutgoingUI sets this to true for an outgoing call; an incoming call leaves it false, so
     * onDestroy reports the called side's codes (hang-up 4, end 2).
     */
    var connected = false

    /**
     * True while the microphone is live. The mute button passes it to muteLocalAudioStream, so
     * true mutes, and it flips only when the engine returns 0.
     */
    private var micOn = true
    /**
     * Starts true even though initRtcEngine routes audio to the earpiece. The speaker button
     * passes it to setEnableSpeakerphone and flips it on success, so it holds the state the next
     * press will request. The first press turns the speaker on and leaves this false.
     */
    private var speakerOn = true

    /**
     * Replaced on each restartTimeoutTimer and cancelled whenever a balance query returns an
     * entity.
     */
    private var timeoutTimer: Timer? = null//无响应超时关闭语音

    /**
     * Created once by showConnectedView, which schedules CallDurationTask on it every second.
     */
    private var callTimer: Timer? = null
    var pollTimer: Timer? = null

    /**
     * Seconds of balance left. Each balance reply sets it, and each tickCountDown lowers it by
     * one.
     */
    @JvmField var remainingSeconds = 0//剩余时间
    /**
     * Replaced on every balance reply that carries an entity; tickCountDown creates one if it is
     * missing.
     */
    private var countDownTimer: Timer? = null
    /**
     * When this is at least 30 and the connected layout is hidden at destruction, onDestroy opens
     * VoiceGoToChatActivity.
     */
    @JvmField var chatSeconds = 0
    /**
     * Non-null from playRingtone until a stopRingtone call that finds it playing.
     */
    private var ringPlayer: MediaPlayer? = null

    @JvmField val TAG = VoiceActivity::class.java.name
    /**
     * Built on first need by showInsufficientDialog and reused for later warnings.
     */
    @JvmField var balanceDialog: Dialog? = null

    /**
     * Playback signal volume handed to the engine. It starts at 100 and moves in steps of 25
     * between 0 and 400.
     */
    private var volume = 100

    @JvmField var isHint = false

    /**
     * Set by the first finishCall that has a channel name, so the call log is written at most once
     * per screen.
     */
    private var disconnecting = false

    /**
     * Epoch milliseconds of the latest balance reply that carried an entity.
     */
    private var lastBalanceTime = 0L

    /**
     * Declared as field initializers because activity result launchers must be registered before
     * the activity reaches STARTED. This one's results go to a TagRouter built with 7 and this
     * activity.
     */
    @JvmField val mIntentLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), app.callback.TagRouter(7, this))
    /**
     * Launched results are ignored.
     */
    @JvmField val intentLauncher2: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * This listener and the refused and remote-cancel listeners below all end the call on the UI
     * thread, whatever record they receive. Their casts fail only for a payload of another type.
     */
    private val invitationFailListener = object : EventObserver {
        override fun onEvent(o: Any?) {
            val invitationRecord = o as InvitationRecord?
            runOnUiThread { finishCall() }
        }
    }

    private val invitationRefusedListener: EventObserver = object : EventObserver {
        override fun onEvent(o: Any?) {
            val invitationRecord = o as InvitationRecord?
            runOnUiThread { finishCall() }
        }
    }

    private val remoteCancelListener: EventObserver = object : EventObserver {
        override fun onEvent(o: Any?) {
            val invitationRecord = o as InvitationRecord?
            runOnUiThread { finishCall() }
        }
    }

    /**
     * The peer accepted the outgoing invitation. The caller is already in the call's audio channel
     * (it joins as the invitation goes out): the connected view shows and the microphone permission
     * is checked again, which keeps the engine that is in the channel.
     */
    private val invitationAcceptedListener: EventObserver = object : EventObserver {
        override fun onEvent(o: Any?) {
            val invitationRecord = o as InvitationRecord?
            runOnUiThread {
                showConnectedView(this@VoiceActivity)
                requestRecordPermission(this@VoiceActivity)
            }
        }
    }

    /**
     * Loops the request tone until stopRingtone. If MediaPlayer.create returns null, the !! throws
     * and the catch only prints the trace, so the call rings silently.
     */
    fun playRingtone() {
        try {
            ringPlayer = MediaPlayer.create(this, R.raw.msg_request_voice_chat)
            ringPlayer!!.isLooping = true
            ringPlayer!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the RTM client for the online status of a set holding only rtmUid. OnlineStatusCallback
     * receives both follow-up actions and the manager. Nothing happens if the application holds no
     * RTM client.
     */
    fun queryPeerOnline() {
        val manager = RtmManager.getInstance()
        val peerUid = rtmUid!!
        val onlineAction = PeerOnlineAction(this, 1)
        val failAction = PeerQueryFailAction(this, 0)
        val peers = HashSet<String>()
        peers.add(peerUid)
        val client = MyApplication.rtmClient
        client?.queryPeersOnlineStatus(peers, OnlineStatusCallback(peerUid, onlineAction, failAction, manager))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        WindowUtils.setupWindow(this)
        setContentView(R.layout.activity_voice)
        // Each !! makes creation fail at once if the layout lacks that view. Lookups whose results
        // are not kept only run their cast.
        this.avatarView = (findViewById<View?>(R.id.call_iv) as CircleImageView?)!!
        this.leftRadar = (findViewById<View?>(R.id.radar) as RadarView?)!!
        findViewById<View?>(R.id.frame_waves) as RelativeLayout?
        findViewById<View?>(R.id.icon) as ImageView?
        this.rightRadar = (findViewById<View?>(R.id.radar2) as RadarView?)!!
        this.nameView = (findViewById<View?>(R.id.name) as TextView?)!!
        this.refuseButton = (findViewById<View?>(R.id.refuse) as ImageView?)!!
        this.acceptButton = (findViewById<View?>(R.id.connect) as ImageView?)!!
        this.statusText = (findViewById<View?>(R.id.state) as TextView?)!!
        findViewById<View?>(2131297603) as TextView?
        this.incomingLayout = (findViewById<View?>(R.id.indetail) as RelativeLayout?)!!
        this.cancelButton = (findViewById<View?>(R.id.callh_off) as ImageView?)!!
        this.ringingLayout = (findViewById<View?>(R.id.outing) as RelativeLayout?)!!
        this.muteButton = (findViewById<View?>(R.id.mute) as ImageView?)!!
        this.hangupButton = (findViewById<View?>(R.id.callOut_hangup) as ImageView?)!!
        this.connectedLayout = (findViewById<View?>(R.id.callAccept) as RelativeLayout?)!!
        findViewById<View?>(2131296958) as RelativeLayout?
        this.speakerButton = (findViewById<View?>(R.id.mSwitchSpeaker) as ImageView?)!!
        this.statusHint = (findViewById<View?>(R.id.hint) as TextView?)!!
        this.hintText = (findViewById<View?>(R.id.hinttext) as TextView?)!!
        this.skipText = (findViewById<View?>(R.id.skiphint) as TextView?)!!
        findViewById<View?>(R.id.skiptext) as TextView?
        this.sendButton = (findViewById<View?>(R.id.inputText) as ImageView?)!!
        this.chatEntry = findViewById<View?>(R.id.frameUserQuestion)!!
        this.questionText = (findViewById<View?>(R.id.userquestion) as TextView?)!!
        this.closeButton = (findViewById<View?>(R.id.close) as ImageView?)!!
        findViewById<View?>(R.id.lblTitle) as SixTextView?
        findViewById<View?>(R.id.icon_zheye) as ImageView?
        findViewById<LinearLayout>(R.id.ll_title)
        this.tipText = (findViewById<View?>(R.id.callay_one) as TextView?)!!
        (findViewById<View>(R.id.tv_user_name) as MarqueeTextView).setMarquee(true)
        // Extras are read first. When getIntentJson returns an object, its keys replace every
        // value read here.
        val intent = getIntent()
        this.uid = intent.getStringExtra("account")
        this.rtmUid = intent.getStringExtra("rtm_uid")
        // The call type and the consumption image and level are used only to fill voiceRequireBean
        // below.
        var callType = intent.getIntExtra("calltype", 0)
        this.channelName = intent.getStringExtra("channelName")
        this.avatar = intent.getStringExtra("avatar")
        this.toToken = intent.getStringExtra("toToken")
        this.peerName = intent.getStringExtra("name")
        this.price = intent.getDoubleExtra("price", 1.0)
        var consumptionImg = intent.getStringExtra("all_consumption_img")
        var consumptionLevel = intent.getIntExtra("user_consumption_level", 0)
        if (intent.hasExtra("r")) {
            this.callSource = intent.getStringExtra("r") + "..." + this.callSource
        }
        if (intent.hasExtra("postId")) {
            this.postIdValue = intent.getStringExtra("postId")
        }
        val intentJson = getIntentJson()
        if (intentJson != null) {
            this.uid = intentJson.optString("uid")
            this.rtmUid = intentJson.optString("rtm_uid")
            callType = intentJson.optInt("calltype")
            this.channelName = intentJson.optString("channelName")
            this.avatar = intentJson.optString("avatar")
            this.toToken = intentJson.optString("toToken")
            this.peerName = intentJson.optString("name")
            this.price = intentJson.optDouble("unitprice")
            consumptionImg = intentJson.optString("all_consumption_img")
            consumptionLevel = intentJson.optInt("user_consumption_level")
            if (intentJson.has("free_chat")) {
                this.freeChatSeconds = intentJson.optInt("free_chat")
            }
            if (intentJson.has("r")) {
                this.callSource = intentJson.optString("r") + "..." + this.callSource
            }
            // The deep-link "r" is consulted only inside this JSON branch, and only when the JSON
            // has no "r".
            if (!intentJson.has("r")) {
                val data = getIntent().data
                if (data != null && data.getQueryParameter("r") != null) {
                    this.callSource = data.getQueryParameter("r") + "...." + this.callSource
                }
            }
            if (intentJson.has("postId")) {
                this.postIdValue = intentJson.optString("postId")
            }
        }

        // These defaults keep later string uses non-null: "0" for both ids, and "" for the avatar,
        // channel, route and post id. peerName and toToken may stay null.
        if (this.uid == null) {
            this.uid = "0"
        }
        if (this.rtmUid == null) {
            this.rtmUid = "0"
        }
        if (this.avatar == null) {
            this.avatar = ""
        }
        if (this.channelName == null) {
            this.channelName = ""
        }
        if (this.callRoute == null) {
            this.callRoute = ""
        }
        if (this.postIdValue == null) {
            this.postIdValue = ""
        }
        // Collects the resolved call parameters, using "" for any id that is still null.
        val voiceRequireBean = VoiceRequireBean()
        voiceRequireBean.channelName = this.channelName ?: ""
        voiceRequireBean.hisUid = this.uid ?: ""
        voiceRequireBean.hisRtmUid = this.rtmUid ?: ""
        voiceRequireBean.name = this.peerName
        voiceRequireBean.avatar = this.avatar
        voiceRequireBean.call_type = callType
        voiceRequireBean.postId = this.postIdValue ?: ""
        voiceRequireBean.toToken = this.toToken
        voiceRequireBean.price = this.price
        voiceRequireBean.user_consumption_level = consumptionLevel
        voiceRequireBean.all_consumption_img = consumptionImg
        // Adjusts the window flags and paints the status bar in the page colour before the
        // animations start.
        val window = getWindow()
        window.clearFlags(67108864)
        window.addFlags(Int.MIN_VALUE)
        window.statusBarColor = resources.getColor(R.color.color_fefcf6)
        // The radars and ringtone start for both call directions. showConnectedView stops the
        // ringtone.
        this.leftRadar.start()
        this.rightRadar.start()
        playRingtone()
        // An invitation received comes with its channel and shows the incoming layout (拒绝, 接听);
        // an outgoing call marks this side the caller (connected) and shows the ringing layout.
        if (TextUtils.isEmpty(channelName)) setOutgoingUI() else setIncomingUI()
        cancelButton.setOnClickListener(this)
        // The caller-info reply is handled by VoiceCallCallback, with RxActivityTransformer
        // applied for this activity.
        ApiClient(null).api.getCallerInfo(uid)
            .compose(RxActivityTransformer(this))
            .subscribe(VoiceCallCallback(this))
        nameView.setText(peerName)
        Glide.with(this).load(avatar).dontAnimate().centerCrop().into(avatarView)
        acceptButton.setOnClickListener(this)
        refuseButton.setOnClickListener(this)
        // The close button starts hidden, while the status hint and the user-question entry start
        // visible and clickable.
        closeButton.setVisibility(View.GONE)
        this.statusHint.setVisibility(View.VISIBLE)
        this.statusHint.setOnClickListener(VoiceClickListener(this, 0))
        this.questionText.setVisibility(View.VISIBLE)
        this.questionText.setOnClickListener(this)
        closeButton.setOnClickListener(VoiceActivityClickListener(this, 0))
        if (this.noticeTimer == null) {
            this.noticeTimer = Timer()
        }
        this.noticeTimer!!.schedule(NoticeTask(this), 3000)
        // Each bus observer registered here is removed in onDestroy, except the "recharge_succeed"
        // one, which is given this activity as its owner.
        LiveBusHelper.observeEvent("dismiss_notice", this.dismissNoticeListener)
        LiveBusHelper.observeEvent("agora_login_fail", this.loginFailListener)
        LiveBusHelper.observeEventTyped(
            "InvitationFailure",
            this.invitationFailListener
        )
        LiveBusHelper.observeEventTyped("onLocalInvitationRefused",
            this.invitationRefusedListener)
        LiveBusHelper.observeEventTyped("onLocalInvitationAccepted",
            this.invitationAcceptedListener)
        LiveBusHelper.observeEventTyped("onRemoteInvitationCanceledObserver",
            this.remoteCancelListener)
        LiveBusHelper.observeStringEvent(
            "recharge_succeed",
            this,
            VoiceEventCallback(this, 1))
        // autoLogin runs before appId is read from MyApplication.appKey; initRtcEngine later hands
        // that appId to the engine config.
        MyApplication.getInstance().autoLogin()
        MyApplication.getInstance()
        this.appId = MyApplication.appKey

        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?

        this.myPhoto = UserPrefs.getPerson().photo

        eventHelper = LiveRoomSession()

        // Sends callSource, with its accumulated prefixes, as the analytics event id.
        MobclickAgent.onEvent(this, callSource)
    }

    //音量键调节通话播放音量，范围 0..400
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed, so the key never closes the call screen. Each volume press
        // moves the playback volume by 25 and returns true, which keeps the key from the system;
        // only a press that lands on a bound passes it to super. From 100, four down presses give
        // 75, 50, 25 and 0, and the fourth press is handed on. Other keys return false without
        // reaching super.
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> return true
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                this.volume += -25
                if (this.volume <= 0) {
                    this.volume = 0
                }
                // The volume moves even without an engine; only the engine call and the toast need
                // one.
                if (rtcEngine != null) {
                    rtcEngine!!.adjustPlaybackSignalVolume(this.volume)
                    showToast("\u5df2\u8c03\u5c0f\u97f3\u91cf\uff1a" + this.volume)
                }
                return if (this.volume <= 0) {
                    super.onKeyDown(keyCode, event)
                } else true
            }

            KeyEvent.KEYCODE_VOLUME_UP -> {
                this.volume += 25
                if (this.volume >= 400) {
                    this.volume = 400
                }
                if (rtcEngine != null) {
                    rtcEngine!!.adjustPlaybackSignalVolume(this.volume)
                    showToast("\u5df2\u8c03\u5927\u97f3\u91cf\uff1a" + this.volume)
                }
                return if (this.volume >= 400) {
                    super.onKeyDown(keyCode, event)
                } else true
            }

            else -> {}
        }
        return false
    }

    /**
     * Clears the saved action whenever the running activity receives a new intent. The call
     * parameters are not re-read.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        UserPrefs.saveAction("")
    }

    public override fun onResume() {
        super.onResume()
        // Hides the navigation bar again each time the screen returns to the foreground.
        UrlUtils.hideNavigationBar(this)
    }

    /**
     * Hides all three layouts and the status text, then shows the ringing layout last, so it is
     * the only one visible.
     */
    private fun setOutgoingUI() {
        this.connected = true
        this.ringingLayout.setVisibility(View.GONE)
        this.connectedLayout.visibility = View.GONE
        this.incomingLayout.visibility = View.GONE
        this.statusText.visibility = View.GONE
        this.ringingLayout.setVisibility(View.VISIBLE)
    }

    /**
     * Leaves only the incoming layout, with its accept and refuse buttons, visible.
     */
    private fun setIncomingUI() {
        this.ringingLayout.visibility = View.GONE
        this.connectedLayout.visibility = View.GONE
        this.statusText.visibility = View.GONE
        this.incomingLayout.visibility = View.VISIBLE
    }

    /**
     * Vibrates for 1000 ms, but only while the connected layout shows and the device has a
     * vibrator. The service is kept in vibrator so onDestroy can cancel it.
     */
    fun vibrate() {
        if (this.connectedLayout.visibility == View.GONE) {
            return
        }
        this.vibrator = (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)
        val vibrator = this.vibrator ?: return
        if (vibrator.hasVibrator()) {
            this.vibrator!!.vibrate(1000)
        }
    }

    /**
     * Stops, releases and drops the player only while it is playing.
     */
    fun stopRingtone() {
        ringPlayer?.let {
            if (it.isPlaying) {
                it.stop()
                it.release()
                ringPlayer = null
            }
        }
    }

    /**
     * Reports a hang-up with its code and reason for this channel on the IO scheduler. The screen
     * finishes on the main thread whether the request succeeds or raises an ApiException.
     */
    fun hangUpCall(code: Int, reason: String) {
        ApiClient(null)
                .api
                .postHangUp(channelName, DisconnectRequestBody(code, reason))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ApiObserver<Any?>() {
                    override fun onSuccess(o: Any?) {
                        finishCall()
                    }

                    override fun onException(@NonNull exception: ApiException) {
                        finishCall()
                    }

                    override fun onStart() {
                    }

                })
    }

    /**
     * Works like hangUpCall but posts to postEndCall. Codes seen here: 1 when the caller cancels
     * or is destroyed before connecting, 2 on refusal or when the callee is destroyed before
     * connecting. Without a channel name nothing is reported and the screen finishes at once.
     */
    fun endCall(code: Int, reason: String) {
        if (TextUtils.isEmpty(channelName)) {
            finishCall()
            return
        }
        ApiClient(null).api.postEndCall(channelName, DisconnectRequestBody(code, reason))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<Any?>() {
                override fun onSuccess(o: Any?) {
                    finishCall()
                }

                override fun onException(@NonNull exception: ApiException) {
                    finishCall()
                }

                override fun onStart() {
                }
            })
    }

    /**
     * Builds an audio-only engine with error-level logging to rtc.log in milsay/agora under the
     * app's files directory, creating that directory first when it is missing.
     */
    fun initRtcEngine() {
        val logConfig = RtcEngineConfig.LogConfig()
        val file = File(applicationContext.filesDir.path + "/milsay/agora")
        if (!file.exists()) {
            file.mkdirs()
        }
        try {
            logConfig.level = Constants.LogLevel.getValue(Constants.LogLevel.LOG_LEVEL_ERROR)
            logConfig.filePath = file.absolutePath + File.separator + "rtc.log"
            logConfig.fileSize = 1024 * 2
        } catch (e: Exception) {
            showToast("\u8bf7\u6388\u4e88\u79d8\u5bc6\u82b1\u56ed\u5b58\u50a8\u6743\u9650")
        }
        val rtcEngineConfig = RtcEngineConfig()
        rtcEngineConfig.mContext = this
        rtcEngineConfig.mAppId = this.appId
        rtcEngineConfig.mEventHandler = this.rtcEventHandler
        rtcEngineConfig.mLogConfig = logConfig
        // If creation fails, rtcEngine stays null, a toast appears and the screen finishes; the
        // return skips the setup below.
        try {
            rtcEngine = RtcEngine.create(rtcEngineConfig)
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
            showToast("\u7f51\u7edc\u4e0d\u597d\uff0c\u8bed\u97f3\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
            this.finishCall()
            return
        }
        // Audio defaults to the earpiece and records at volume 100; video is disabled and audio
        // enabled.
        this.rtcEngine!!.setDefaultAudioRoutetoSpeakerphone(false)
        this.rtcEngine!!.adjustRecordingSignalVolume(100)
        val engine = this.rtcEngine ?: return
        engine.disableVideo()
        engine.enableAudio()
    }

    /**
     * Joins the RTC channel with the token, channelName and the local RTM uid, then joins the RTM
     * channel of the same name with the empty listener. A non-zero return from the RTC join shows
     * a toast and finishes the screen. A missing engine, token or channel name skips both joins,
     * shows a toast and finishes.
     */
    fun joinChannel(token: String?) {
        val localUid = UserPrefs.rtmUid
        val engine = this.rtcEngine
        if (engine != null && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(this.channelName)) {
            val ret = engine.joinChannel(
                token,
                this.channelName,
                "Extra Optional Data",
                localUid
            )
            Log.i(TAG, "joinChannel enter ret :$ret")
            if (ret != 0) {
                showToast("\u7f51\u7edc\u4e0d\u597d\uff0c\u8bed\u97f3\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                finishCall()
            }
            RtmManager.getInstance().joinChannel(
                this.channelName!!,
                this.channelListener,
                VoiceSuccessCallback(1, this),
                VoiceEventCallback(this, 2)
            )
            return
        }
        showToast("\u8bed\u97f3\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5")
        finishCall()
    }

    @SuppressLint("StringFormatMatches")
    @JvmField val intentLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    @JvmField val intentLauncher3: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), app.callback.TaskRouter(7, this))


    /**
     * Initialized during construction, before onCreate, so initRtcEngine always finds it set.
     */
    private val rtcEventHandler = VoiceEventHandler()

    /** The RTC engine's event handler for this call; the voice tasks reach the screen through activity. */
    inner class VoiceEventHandler : IRtcEngineEventHandler() {
        @JvmField val activity = this@VoiceActivity

        @SuppressLint("NewApi")
        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
            Log.i(TAG, "onNetworkQuality:$uid")
            if (uid == 0) {
                runOnUiThread {
                    hintText.visibility =
                        if (maxOf(txQuality, rxQuality) >= Constants.QUALITY_POOR) View.VISIBLE else View.GONE
                }
                //显示本地网络状态
                localStatus.txQuality = txQuality//   上行网络质量
                localStatus.rxQuality = rxQuality//   下行网络质量
                LiveBusHelper.postTyped(Int::class.javaObjectType, 5,
                    "agora_check_quality")
                return
            }

            //显示对方网络状态
            remoteStatus.txQuality = txQuality//   上行网络质量
            remoteStatus.rxQuality = rxQuality//   下行网络质量
            LiveBusHelper.postTyped(Int::class.javaObjectType, 2,
                "agora_check_quality")
        }

        //本地音频状态
        override fun onLocalAudioStateChanged(state: Int, error: Int) {
            Log.i(TAG, "onLocalAudioStateChanged:$state|error:$error")
            localStatus.localAudioState = state
            localStatus.localAudioError = error
            LiveBusHelper.postTyped(Int::class.javaObjectType, 7,
                "agora_check_quality")
        }

        // A server ban ends the call. Every connection state and reason is stored and posted as 8.
        override fun onConnectionStateChanged(state: Int, reason: Int) {
            Log.i(TAG, "onConnectionStateChanged:$state|reason:$reason")
            runOnUiThread {
                if (reason == Constants.CONNECTION_CHANGED_BANNED_BY_SERVER) {
                    finishCall()
                }
            }
            localStatus.netState = state
            localStatus.netReason = reason
            LiveBusHelper.postTyped(Int::class.javaObjectType, 8,
                "agora_check_quality")
        }

        // Any lost connection ends the call; finishCall is called here straight from the engine
        // callback.
        override fun onConnectionLost() {
            super.onConnectionLost()
            finishCall()
        }

        // Each error code becomes its own analytics event; error 17, for example, gives
        // "yuyin_17".
        override fun onError(err: Int) {
            super.onError(err)
            val eventId = "yuyin_$err"
            runOnUiThread {
                MobclickAgent.onEvent(this@VoiceActivity, eventId)
                Log.e(TAG, "onError:$err")
            }
        }

        // Joining clears callAllowed, which lets the cancel button act.
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            Log.i(TAG, "onJoinChannelSuccess channel: $channel uid: $uid")
            runOnUiThread {
                callAllowed = false
            }
        }

        // Only logs the total duration the SDK reports.
        override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {
            super.onLeaveChannel(stats)
            if (stats != null) {
                Log.i(TAG, "SDK返回通话时长：" + stats.totalDuration)
            }
        }

        @SuppressLint("NewApi")
        override fun onUserMuteAudio(uid: Int, muted: Boolean) {
            Log.i(TAG, "onUserMuteAudio:$uid")
            if (uid == UserPrefs.rtmUid) {
                localStatus.muted = muted
            } else {
                remoteStatus.muted = muted
            }
            LiveBusHelper.postTyped(Int::class.javaObjectType, 0,
                "agora_check_quality")
        }

        // Stores the audio route and posts 6.
        override fun onAudioRouteChanged(routing: Int) {
            Log.i(TAG, "onAudioRouteChanged:$routing")
            localStatus.routing = routing
            LiveBusHelper.postTyped(Int::class.javaObjectType, 6,
                "agora_check_quality")
        }

        @SuppressLint("NewApi")
        override fun onRemoteAudioStats(remoteAudioStats: IRtcEngineEventHandler.RemoteAudioStats) {
            Log.i(TAG, "onRemoteAudioStats:${remoteAudioStats.uid}")
            if (remoteAudioStats.uid == UserPrefs.rtmUid) {

                //显示本地状态
                remoteAudioStats.let { localStatus.remoteAudioStatus = it }
                LiveBusHelper.postTyped(Int::class.javaObjectType, 4,
                    "agora_check_quality")
            } else {
                //显示对方状态
                remoteAudioStats.let { remoteStatus.remoteAudioStatus = it }
                LiveBusHelper.postTyped(Int::class.javaObjectType, 1,
                    "agora_check_quality")
            }
        }

        // When the engine asks for a token, requestCallInfo fetches the call info again.
        override fun onRequestToken() {
            super.onRequestToken()
            runOnUiThread { requestCallInfo(this@VoiceActivity) }
        }

        // The peer entering the channel starts billing: checkBalance sets up the countdown.
        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            Log.i(TAG, "onJoinChannelSuccess uid:$uid" + "elapsed:" + elapsed)
            runOnUiThread { checkBalance() }
        }

        // The peer leaving, for any reason, ends the call.
        override fun onUserOffline(uid: Int, reason: Int) {
            runOnUiThread { finishCall() }
        }
    }

    /**
     * Asks the server for this channel's balance. A failure, or a reply without an entity,
     * restarts the no-response timeout instead of the countdown. A reply with an entity cancels
     * that timeout and stores entity.time as remainingSeconds. A value of zero or below shows a
     * toast and finishes. The old countdown timer is then replaced.
     */
    fun checkBalance() {
        ApiClient()
                .api
                .getWalletBalance(this.channelName)
                .compose(
                        RxActivityTransformer(
                                this
                        )
                )
                .subscribe(object : ApiObserver<Any?>() {
                    override fun onException(@NonNull apiException: ApiException) {
                        Log.e(
                                TAG,
                                "获取钱包余额异常" + apiException.toString()
                        )
                        restartTimeoutTimer(this@VoiceActivity)
                    }

                    override fun onStart() {

                    }

                    override fun onSuccess(o: Any?) {
                        val entity = o as VoiceConnectedEntity?
                        if (!isFinishing) {
                            if (entity == null) {
                                restartTimeoutTimer(this@VoiceActivity)
                                return
                            }
                            timeoutTimer?.let {
                                it.cancel()
                            }
                            remainingSeconds = entity.time
                            if (remainingSeconds <= 0) {
                                countDownTimer?.let {
                                    it.cancel()
                                }
                                showToast("\u4f59\u989d\u4e0d\u8db3~")
                                finishCall()
                            }
                            lastBalanceTime = System.currentTimeMillis()
                            countDownTimer?.let {
                                it.cancel()
                            }
                            val timer = Timer()
                            countDownTimer = timer
                            // The new countdown runs with no initial delay and then every 1000 ms.
                            timer.schedule(CountDownTask(this@VoiceActivity), 0, 1000)
                            // The status picks the follow-up. 3 ends the call only while the
                            // ringing layout shows; 2 vibrates and shows entity.msg in a dialog; 1
                            // warns with a long toast; 4 warns and finishes. Any other value adds
                            // nothing.
                            when (entity.status) {
                                3 -> {
                                    if (ringingLayout.visibility != View.GONE) {
                                        finishCall()
                                    }
                                }

                                2 -> {
                                    hintMsg = entity.msg
                                    vibrate()
                                    DialogHelper.showWarmDialog(
                                            this@VoiceActivity,
                                            -1,
                                            hintMsg ?: "",
                                            VoiceRechargeDialogListener(this@VoiceActivity, true)
                                    )
                                }
                                1 -> {
                                    Toast.makeText(
                                            applicationContext,
                                            "余额不足1分钟",
                                            Toast.LENGTH_LONG
                                    ).show()
                                }
                                4 -> {
                                    Toast.makeText(
                                            applicationContext,
                                            "钱包异常",
                                            Toast.LENGTH_LONG
                                    ).show()
                                    finishCall()
                                }
                            }
                        }

                    }

                })
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Accept: a missing remote invitation reports -1 to the failure callback; otherwise
            // the invitation is accepted through callManager. The button is disabled either way so
            // a second tap cannot accept twice, and a dialog shows unless the screen is finishing.
            R.id.connect -> {
                val manager = RtmManager.getInstance()
                val acceptSuccess = VoiceSuccessCallback(0, this)
                val acceptFail = VoiceEventCallback(this, 0)
                val engineConfig = manager.engineConfig
                Log.d(
                        "MRTMManager",
                        "\u63a5\u53d7\u547c\u53eb \u8fdc\u7aef\u4fe1\u606f\u4e3anull\uff1f\uff1a"
                                + (engineConfig.remoteInvitation == null)
                )
                if (engineConfig.remoteInvitation == null) {
                    acceptFail.invoke(-1)
                }
                val invitation = engineConfig.remoteInvitation
                if (invitation != null) {
                    manager.callManager?.acceptRemoteInvitation(
                            invitation,
                            AcceptCallCallback(acceptSuccess, manager, acceptFail)
                    )
                }
                acceptButton.isEnabled = false
                if (isFinishing) {
                    return
                }
                showDialog()
            }
            // Refuse: rejects the stored remote invitation, then reports end code 2 with
            // "callInRefuse", which finishes the screen.
            R.id.refuse -> {
                val manager = RtmManager.getInstance()
                val refuseSuccess = RefuseSuccessAction(0)
                val refuseFail = RefuseFailAction(0)
                manager.callManager?.refuseRemoteInvitation(
                        manager.engineConfig.remoteInvitation,
                        RejectCallCallback(refuseSuccess, manager, refuseFail)
                )
                endCall(2, "callInRefuse")
            }
            // Cancel while ringing acts only after the engine has joined the channel. It cancels
            // the call through RtmManager and reports end code 1.
            R.id.callh_off -> {
                if (!this.callAllowed) {
                    RtmManager.getInstance()
                            .cancelCall(
                                    rtcEngine,
                                    VoiceActivityInvoker(0),
                                    WebProxyResultDispatcher(0)
                            )
                    Log.i(TAG, "channelInviteEnd:$channelName")
                    endCall(1, "callh_off")
                } else {
                    showToast("操作频繁 请稍后")
                }
            }
            // Hang-up marks the ending as the user's, cancels through RtmManager, and reports
            // hang-up code 3 on either side of the call.
            R.id.callOut_hangup -> {
                this.hangUpByUser = true
                RtmManager.getInstance().cancelCall(
                        rtcEngine,
                        VoiceActionNoopCallback(0),
                        WebViewCallbackDispatcher(0)
                )
                hangUpCall(3, "callOutHangup")
            }
            // Opens the chat URI inside this app only, by setting the package, with isCall and the
            // call source as extras, and hides the entry afterwards. An empty toImUri does
            // nothing.
            R.id.inputText -> {
                if (!TextUtils.isEmpty(this.toImUri)) {
                    val uri = this.toImUri!!.replace(
                            "birthdayplus",
                            this.getString(R.string.scheme)
                    )
                    val source = this.callSource
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(uri)
                    intent.setPackage(packageName)
                    intent.putExtra("isCall", true)
                    intent.putExtra("r", source)
                    startActivity(intent)
                    this.chatEntry.setVisibility(View.GONE)
                }
            }
            // Passing micOn mutes a live microphone and unmutes a muted one. The flag and
            // background change only when the engine returns 0; otherwise a toast shows. The first
            // press calls muteLocalAudioStream(true), micOn becomes false and the second drawable
            // is set.
            R.id.mute -> {
                if (this.rtcEngine == null) {
                    return
                }
                if (this.rtcEngine!!.muteLocalAudioStream(this.micOn) == 0) {
                    this.micOn = !this.micOn
                    if (this.micOn) {
                        this.muteButton.setBackground(
                                ContextCompat.getDrawable(
                                        this,
                                        2131231216
                                )
                        )
                        return
                    } else {
                        this.muteButton.setBackground(
                                ContextCompat.getDrawable(
                                        this,
                                        2131231217
                                )
                        )
                        return
                    }
                }
                showToast("操作失败，请重试")
            }
            // Same pattern for the speakerphone; see speakerOn for what the flag holds.
            R.id.mSwitchSpeaker -> {
                if (this.rtcEngine == null) {
                    return
                }
                if (this.rtcEngine!!.setEnableSpeakerphone(this.speakerOn) == 0) {
                    this.speakerOn = !this.speakerOn
                    if (this.speakerOn) {
                        this.speakerButton.setBackground(
                                ContextCompat.getDrawable(
                                        this,
                                        2131231213
                                )
                        )
                        return
                    } else {
                        this.speakerButton.setBackground(
                                ContextCompat.getDrawable(
                                        this,
                                        2131231214
                                )
                        )
                        return
                    }
                }
                showToast("操作失败，请重试")
            }
            // Opens the user-question page through the app scheme with an empty JSON intent.
            R.id.userquestion -> {
                val resources = this.resources
                val string = resources.getString(R.string.scheme)
                UrlUtils.handleUri(
                    this,
                    "$string://userquestion?intent={}"
                )
            }
        }
    }

    /**
     * Each call closes the minimised view and any pay dialog through the bus and finishes the
     * activity. Only the first call with a channel name writes the call log, so several ending
     * paths can reach this without writing it twice.
     */
    fun finishCall() {
        LiveBusHelper.postString("action_min", "action_close")
        LiveBusHelper.postString("close_pay_dialog", "close_pay_dialog")
        if (!disconnecting) {
            if (!TextUtils.isEmpty(channelName)) {
                disconnecting = true
                VoiceLogUploader.writeLog(channelName)
                finish()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Lets timer or SDK threads show a toast on the UI thread.
     */
    fun showMessage(str: String) = runOnUiThread { showToast(str) }

    /**
     * The base class's back handling finishes directly, skipping finishCall's bus posts and log
     * upload.
     */
    override fun handleBack() {
        finish()
    }

    companion object {
        const val DEFAULT_CALL_STATE: Int = 0

        /**
         * Fetches the call info for the channel again; VoiceConnectedCallback handles the reply.
         */
        @JvmStatic
        fun requestCallInfo(voiceActivity: VoiceActivity) {
            val callback = VoiceConnectedCallback(voiceActivity)
            ApiClient().api.getCallInfo(voiceActivity.channelName)
                    .compose(RxActivityTransformer(voiceActivity))
                    .subscribe(callback)
        }

        /**
         * UI work is posted through runOnUiThread, so this may run on a Timer thread. Without a
         * countdown timer, it creates one ticking every second and returns without counting.
         * Otherwise it lowers remainingSeconds by one: 181 to 180 vibrates, 61 to 60 shows the
         * low-balance dialog, and reaching 0 or below calls checkBalance, which replaces the
         * timer.
         */
        @JvmStatic
        fun tickCountDown(voiceActivity: VoiceActivity) {
            if (voiceActivity.countDownTimer == null) {
                Log.e(voiceActivity.TAG, "countDownTimer == null")
                val timer = Timer()
                voiceActivity.countDownTimer = timer
                timer.schedule(VoiceActivityRefreshTask(voiceActivity), 0, 1000)
                return
            }
            voiceActivity.remainingSeconds -= 1
            if (voiceActivity.remainingSeconds <= 0) {
                voiceActivity.runOnUiThread { voiceActivity.checkBalance() }
            } else if (voiceActivity.remainingSeconds == 60) {
                voiceActivity.runOnUiThread { showInsufficientDialog(voiceActivity) }
            } else if (voiceActivity.remainingSeconds == 180) {
                voiceActivity.runOnUiThread { voiceActivity.vibrate() }
            }
        }

        /**
         * Adds RECORD_AUDIO to the request when it is not already listed, then requests it;
         * VoicePermissionCallback receives the two Boolean results.
         */
        @JvmStatic
        fun requestRecordPermission(voiceActivity: VoiceActivity) {
            val permission = PermissionRequest(voiceActivity)
            val callback = VoicePermissionCallback(voiceActivity)
            val permissions = permission.permissions
            if (!ArrayHelper.containsPermission(permissions, "android.permission.RECORD_AUDIO")) {
                permissions.add("android.permission.RECORD_AUDIO")
            }

            permission.request(PermissionResultCallback(callback as (Boolean, Boolean) -> Any?))
        }

        /**
         * Dismisses the pending dialog and stops the ringtone. It hides every layout, then shows
         * the connected layout with the status text. CallDurationTask starts every second, tipMsg
         * shows when present, and the in-call buttons are wired here for the first time.
         */
        @JvmStatic
        fun showConnectedView(voiceActivity: VoiceActivity) {
            voiceActivity.dismissDialog()
            UrlUtils.hideNavigationBar(voiceActivity)
            voiceActivity.stopRingtone()
            val tempLayout = voiceActivity.connectedLayout
            voiceActivity.ringingLayout.visibility = View.GONE
            voiceActivity.connectedLayout.visibility = View.GONE
            voiceActivity.incomingLayout.visibility = View.GONE
            voiceActivity.statusText.visibility = View.GONE
            tempLayout.visibility = View.VISIBLE
            voiceActivity.statusText.visibility = View.VISIBLE
            if (voiceActivity.callTimer == null) {
                voiceActivity.callTimer = Timer()
            }
            voiceActivity.callTimer!!.schedule(CallDurationTask(voiceActivity), 0, 1000)
            if (!TextUtils.isEmpty(voiceActivity.tipMsg)) {
                voiceActivity.tipText.visibility = View.VISIBLE
                voiceActivity.tipText.text = voiceActivity.tipMsg
            }
            voiceActivity.skipText.setOnClickListener(VoiceClickListener(voiceActivity, 2))
            voiceActivity.muteButton.setOnClickListener(voiceActivity)
            voiceActivity.hangupButton.setOnClickListener(voiceActivity)
            voiceActivity.speakerButton.setOnClickListener(voiceActivity)
            voiceActivity.sendButton.setOnClickListener(voiceActivity)
        }

        /**
         * Builds the dialog once as a full-screen translucent window, dimmed to 0.7, that ignores
         * outside touches. The "XXX" placeholder in the tip becomes the peer name or a fixed
         * fallback. Later calls only show it again if it is hidden, and nothing happens once the
         * screen is finishing.
         */
        @JvmStatic
        fun showInsufficientDialog(voiceActivity: VoiceActivity) {
            if (voiceActivity.isFinishing) {
                return
            }
            if (voiceActivity.balanceDialog == null) {
                val dialog = Dialog(voiceActivity, android.R.style.Theme_Translucent_NoTitleBar)
                voiceActivity.balanceDialog = dialog
                val dialogWindow = dialog.window
                if (dialogWindow != null) {
                    val attrParms = dialogWindow.attributes
                    attrParms.width = ViewGroup.LayoutParams.MATCH_PARENT
                    attrParms.height = ViewGroup.LayoutParams.MATCH_PARENT
                    attrParms.x = 0
                    attrParms.y = 0
                    attrParms.gravity = Gravity.CENTER
                    attrParms.dimAmount = 0.7f
                    dialogWindow.attributes = attrParms
                    dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }
                dialog.setContentView(R.layout.dialog_insufficient_balance_call)
                dialog.setCanceledOnTouchOutside(false)
                val closeView = dialog.findViewById<View>(2131296850) as ImageView
                val tipBalanceInsufficient = dialog.findViewById<View>(R.id.tip) as TextView
                val doDialogPayment = dialog.findViewById<View>(R.id.doDialogPayment) as ImageView
                val contactCs = dialog.findViewById<View>(R.id.contact_cs) as Button
                doDialogPayment.setOnClickListener(VoiceClickListener(voiceActivity, 0))
                contactCs.setOnClickListener(VoiceClickListener(voiceActivity, 1))
                closeView.setOnClickListener(VoiceActivityClickListener(voiceActivity, 1))
                val string = voiceActivity.getString(R.string.tip_balance_insufficient)
                val name = voiceActivity.peerName
                tipBalanceInsufficient.text = string.replace("XXX", name ?: "\u8fbe\u4eba")
            }
            voiceActivity.balanceDialog!!.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        }

        /**
         * Replaces the no-response timer. With timeoutSeconds at 0 or below, the call finishes at
         * once. Otherwise TimeoutTask runs immediately and then every timeoutSeconds; 45 gives a
         * 45000 ms period. The Long multiplication keeps large values from overflowing Int.
         */
        @JvmStatic
        fun restartTimeoutTimer(voiceActivity: VoiceActivity) {
            voiceActivity.timeoutTimer?.let {
                it.cancel()
            }
            val timer = Timer()
            voiceActivity.timeoutTimer = timer
            if (voiceActivity.timeoutSeconds <= 0) {
                voiceActivity.finishCall()
                return
            }
            timer.schedule(TimeoutTask(voiceActivity), 0, voiceActivity.timeoutSeconds * 1000L)
        }
    }

    /**
     * Tears down in this order: the dialog, the RTM call cancel (only when an engine exists, with
     * failures printed), vibration, timers and ringtone. Then come the server report, engine
     * destruction, follow-up screens, observer removal and the shared invitation reset.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.dismissDialog()
        if (this.rtcEngine != null) {
            this.rtcEngine!!.stopPreview()
            try {
                RtmManager.getInstance().cancelCall(
                        this.rtcEngine,
                        VoiceActivityInvoker(1),
                        WebProxyResultDispatcher(1)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        this.vibrator?.cancel()

        this.callTimer?.cancel()
        this.timeoutTimer?.cancel()
        this.countDownTimer?.cancel()
        this.pollTimer?.cancel()
        this.stopRingtone()

        // A visible connected layout sends hang-up 3 for the caller or 4 for the callee and posts
        // "setIsCall". Otherwise end code 1 goes for the caller and 2 for the callee.
        if (this.connectedLayout.visibility == View.VISIBLE) {
            LiveBusHelper.postString("setIsCall", "setIsCall")
            if (this.connected) {
                hangUpCall(3, "onDestroy")
            } else {
                hangUpCall(4, "onDestroy")
            }
        } else if (this.connected) {
            endCall(1, "onDestroy")
        } else {
            endCall(2, "onDestroy")
        }
        // The engine is destroyed after the report is queued, and the field is cleared.
        RtcEngine.destroy()
        this.rtcEngine = null
        // A rating prompt opens after at least 300 seconds of a connected call.
        if (this.durationSeconds >= 300 && this.connectedLayout.visibility == View.VISIBLE) {
            val hashMap = java.util.HashMap<String, Any?>()
            hashMap["channel"] = this.channelName
            hashMap["uid"] = this.uid
            UrlUtils.handleUri(
                this,
                this.resources.getString(R.string.scheme) + "://score?intent=" + UrlUtils.encodeParams(
                    hashMap
                )
            )
        }
        // A call that never connected but reached 30 chat seconds leads to the chat prompt screen
        // with the peer's chat URI.
        if (this.connectedLayout.visibility == View.GONE && this.chatSeconds >= 30) {
            val intent = Intent()
            intent.setClass(this, VoiceGoToChatActivity::class.java)
            intent.putExtra("toImUri", this.toImUri)
            this.startActivity(intent)
        }
        // Observer removal is wrapped, so a failing removal cannot stop the invitation reset
        // below.
        try {
            handler.removeCallbacksAndMessages(null)
            LiveBusHelper.removeForeverObserver(this.dismissNoticeListener)
            LiveBusHelper.removeForeverObserver(this.loginFailListener)
            LiveBusHelper.removeEventObserver(
                    "InvitationFailure",
                    this.invitationFailListener
            )
            LiveBusHelper.removeEventObserver(
                    "onLocalInvitationRefused",
                    this.invitationRefusedListener
            )
            LiveBusHelper.removeEventObserver(
                    "onLocalInvitationAccepted",
                    this.invitationAcceptedListener
            )
            LiveBusHelper.removeEventObserver(
                    "onRemoteInvitationCanceledObserver",
                    this.remoteCancelListener
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Clears both stored invitations in the shared engine config, so the next call screen does
        // not find this call's invitation. A log file is then set up again.
        val engineConfig = RtmManager.getInstance().engineConfig
        Log.d("MRTMEngineConfig", "reset")
        engineConfig.localInvitation = null
        engineConfig.remoteInvitation = null
        RtmManager.getInstance()
        RtmManager.setupLogFile()
    }

}
