/*
 * Runs a one-to-one chat screen on the NIM messaging SDK. It reads the session id, order id and
 * service flag from intent extras or intent JSON. It then loads the other user's profile and send
 * quota from the app API and pages message history into a ChatMessageAdapter. Each profile reload
 * sets the divination service state (countdown, end, evaluation) and ends with refreshSendNumber,
 * which fills remainingSendCount, isFollowing, followNumber and hasSendLimitNotice;
 * refreshSendLimitAndShowTips reads these on every send. Messages put into pendingMessages are
 * drained by flushPendingMessages, and SDK observers registered in onCreate are removed in
 * onDestroy.
 */
package com.alroza.milsay.ui.activity

import app.adapter.ChatMessageAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.ImChatSendNumberBean
import com.alroza.milsay.bean.NewImChatBean
import com.alroza.milsay.bean.OppositeUserBean
import com.alroza.milsay.bean.attachment.AstroAttachment
import com.alroza.milsay.bean.attachment.CustomAstroInfo
import com.alroza.milsay.ui.widget.NewImChatVoiceView
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import app.ui.binding.ProfileBinding
import app.click.WeakHandler
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import app.network.RxActivityTransformer
import app.chat.ChatEventHandler
import com.hjq.permissions.StartActivityManager as PermissionActivityStarter
import com.hjq.permissions.XXPermissions as PermissionRequest
import com.hjq.permissions.PermissionUtils
import timer.CountdownTimer
import app.helper.AudioPlayer
import app.helper.ImMessageLogCallback
import app.helper.KeyboardVisibilityListener
import app.helper.LiveBusHelper
import utils.MessageSearchHelper
import utils.PermissionCallbackAdapter
import app.helper.PushPayloadBuilder
import app.helper.ToastHelper
import app.helper.ToggleState
import app.helper.UrlUtils
import app.helper.VoiceRecordHelper
import app.helper.WindowUtils
import utils.gone
import java.io.File
import java.util.LinkedList
import kotlin.jvm.internal.Ref
import com.alroza.milsay.ui.activity.AskDetailListener as ImChatVoiceModeListener
import com.alroza.milsay.ui.activity.LiveChannelDialogAction as ImChatOpenDetailListener
import com.alroza.milsay.ui.activity.ImChatClickListener as ImChatToolbarListener
import com.alroza.milsay.ui.activity.OppositeClick as ImChatSubmitListener
import com.alroza.milsay.ui.activity.ImChatVoiceTouchListener as ImChatRecordTouchListener
import com.alroza.milsay.ui.activity.ImChatInputListener as ImChatFlagsListener

/**
 * Screen state lives in plain mutable fields so that the companion helpers and the listener
 * classes, which all receive the activity, can read and change it directly.
 */
class ImChatActivity : BaseAppcompatActivity() {
    /**
     * Set only from the profile's identities.chat being non-null; refreshSendNumber shows the send
     * area only when this is true.
     */
    var canChat = false
    /**
     * Empty until the intent JSON or the profile's divination order_id fills it; onResume treats
     * both "" and "0" as having no order.
     */
    var orderId = ""

    /**
     * Copied from the profile's master_status; a value of 1 keeps the order enquiry button visible
     * in loadOppositeUserInfo and updateServiceState.
     */
    var masterStatus = 0
    /**
     * Set to 1 when request code 2 returns; the next onResume then schedules a delayed profile
     * reload and resets it to 0.
     */
    var pendingRefresh = 0

    /**
     * A message to scroll to. locatePendingMessage matches it by content and pulls older pages
     * until it is found or history runs out, then sets this back to null.
     */
    var pendingMessage: IMMessage? = null
    /**
     * When false, onResume skips its refresh once and then sets the flag back to true, so a single
     * false value suppresses exactly one resume.
     */
    var isResumeRefresh = true
    /**
     * Holds the isSend flag from the last playVoice call; it is passed when stopping the previous
     * clip's animation.
     */
    var speakerMode = false

    /**
     * Prefixed with the "r" extra, e.g. an extra of "home" gives "home...imchat".
     */
    var pageTitle = "imchat"
    /**
     * Every pullMessageHistory call shares this callback. isFirstLoad decides whether a result
     * replaces the whole list or is prepended as an older page.
     */
    val historyCallback = object : RequestCallback<List<IMMessage>> {
        override fun onSuccess(output: List<IMMessage>?) {
            var emptyResult = false
            if (output.isNullOrEmpty()) {
                emptyResult = true
            }
            // An empty page means there is no older history, so the search for pendingMessage
            // stops here.
            if (emptyResult || output == null) {
                pendingMessage = null
            } else {
                val messages = output
                if (isFirstLoad) {
                    // The code treats a page as newest-first. Reversing it puts the oldest message
                    // at index 0, so scrollToBottom lands on the newest one.
                    val messageList = messages.reversed()
                    messageAdapter?.messages?.clear()
                    messageList.forEach { message ->
                        messageAdapter?.messages?.add(NewImChatBean(message))
                        // A blacklisted message is followed by a local tip row with prompt type 0.
                        if (message.isInBlackList) {
                            messageAdapter?.messages?.add(NewImChatBean(createTipMessage(message, 0)))
                        }
                    }
                    messageAdapter?.notifyDataSetChanged()
                    scrollToBottom()
                    // Cleared here so the next page goes to the prepend branch; onFailed and
                    // onException clear it too, so a failed first load does not replace the list
                    // later.
                    isFirstLoad = false
                    var findReceived = false
                    if (messageAdapter?.messages?.isNotEmpty() == true) {
                        findReceived = true
                    }
                    // The find is an existence check: last with a predicate throws when no element
                    // matches, so it runs only after a received message is known to exist.
                    if (findReceived) {
                        val receivedMessage = messageAdapter?.messages?.find { it?.isReceivedMessage() == true }
                        var latestMessage: NewImChatBean? = null
                        if (receivedMessage != null) {
                            latestMessage = messageAdapter?.messages?.last {
                                it?.isReceivedMessage() == true
                            }
                        }
                        if (latestMessage != null) {
                            // Clears the unread count for the sender and sends a receipt for the
                            // newest received message, which covers everything loaded before it.
                            NIMClient.getService(MsgService::class.java).clearUnreadCount(latestMessage.message?.fromAccount, SessionTypeEnum.P2P)
                            NIMClient.getService(MsgService::class.java).sendMessageReceipt(sessionId, latestMessage.message)
                        }
                    }
                } else {
                    // Each message goes to index 0. A newest-first page [m3, m2, m1] therefore
                    // ends as m1, m2, m3 above the old rows. A tip inserted after its message
                    // lands above it.
                    messages.forEach { message ->
                        messageAdapter?.messages?.add(0, NewImChatBean(message))
                        if (message.isInBlackList) {
                            messageAdapter?.messages?.add(0, NewImChatBean(createTipMessage(message, 0)))
                        }
                        messageAdapter?.notifyItemRangeInserted(0, messages.size)
                        messageAdapter?.notifyDataSetChanged()
                    }
                }
                // After each non-empty page the search for pendingMessage continues, which may
                // pull yet another older page.
                if (messageAdapter?.messages != null && pendingMessage != null) {
                    locatePendingMessage()
                }
            }
        }

        override fun onFailed(code: Int) {
            isFirstLoad = false
        }

        override fun onException(exception: Throwable?) {
            isFirstLoad = false
        }
    }
    lateinit var binding: ProfileBinding
    @JvmField
    var sessionId: String? = null
    var recentContact: RecentContact? = null
    /**
     * From the "isCall" extra. When true, refreshSendNumber skips the quota UI and
     * refreshSendLimitAndShowTips sends without counting.
     */
    var isCallMode = false
    /**
     * Service chats hide the voice, status, more, phone, media and reward views and fetch service
     * info instead of showing the quota.
     */
    var isServiceChat = false

    var audioPlayer: AudioPlayer? = null
    var oppositeUser: OppositeUserBean? = null
    var isFollowing = false
    var followNumber = 0
    /**
     * True when the server returned a limit message or a number of -1; refreshSendLimitAndShowTips
     * then stops counting sends locally.
     */
    var hasSendLimitNotice = false
    /**
     * True only while a divination order with a non-zero end time runs; it suppresses quota
     * display and counting.
     */
    var isServiceActive = false
    /**
     * Starts from the server's number and drops by one per counted send in
     * refreshSendLimitAndShowTips; a null number becomes 0.
     */
    var remainingSendCount = 0
    @JvmField
    var messageAdapter: ChatMessageAdapter? = null
    /**
     * The row view and icon of the last clip started. playVoice compares icons to tell a replay
     * toggle from a new clip.
     */
    var voicePlayingView: NewImChatVoiceView? = null
    var playingAudioIcon: ImageView? = null
    var recordHelper: VoiceRecordHelper? = null
    var delayHandler: DelayHandler? = null
    @JvmField
    var pendingMessages: LinkedList<IMMessage>? = null
    var receiveMessageObserver: ChatEventHandler? = null
    var msgStatusObserver: ImChatMessageObserver? = null
    /**
     * True means the next history result replaces the list. onActivityResult sets it back to true
     * for request codes 2 and 3 to force a full reload.
     */
    var isFirstLoad = true
    var hasLoaded = false
    /**
     * At most one timer is kept. It is cancelled before replacement, in hideServiceViews and in
     * onDestroy.
     */
    var countDownTimer: CountdownTimer? = null
    var popupWindow: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setStatusBarColor(this@ImChatActivity, R.color.trnsparent)
        window.navigationBarColor = ContextCompat.getColor(this@ImChatActivity, R.color.trnsparent)
        binding = ProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The "SessionId" extra wins; the intent JSON is read only when this extra is absent.
        sessionId = intent.getStringExtra("SessionId")
        if (intent.hasExtra("RecentContact")) {
            // API 33 and later use the typed getSerializableExtra overload; older versions cast
            // the untyped result.
            recentContact = if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra("RecentContact", RecentContact::class.java)
            } else {
                intent.getSerializableExtra("RecentContact") as RecentContact
            }
        }
        if (getIntentJson() != null && sessionId == null) {
            val jsonObject = getIntentJson()!!
            if (jsonObject.optString("accid").isNotEmpty()) {
                sessionId = jsonObject.optString("accid")
            }
            if (jsonObject.optString("orderId").isNotEmpty()) {
                orderId = jsonObject.optString("orderId")
            }
            // Checked after accid, so contactId wins when both are non-empty, e.g. accid "a" and
            // contactId "b" give "b".
            if (jsonObject.optString("contactId").isNotEmpty()) {
                sessionId = jsonObject.optString("contactId")
            }

            if (jsonObject.has("tarotHelper")) {
                isServiceChat = jsonObject.optString("tarotHelper") == "1"
            }
        }

        isCallMode = intent.getBooleanExtra("isCall", false)

        if (intent.hasExtra("r")) {
            pageTitle = intent.getStringExtra("r") + "..." + pageTitle
        }

        intent.getBooleanExtra("showVoice", false)

        // Assigned after the JSON block, so this extra overrides the tarotHelper value when
        // present, and otherwise keeps it.
        isServiceChat = intent.getBooleanExtra("isService", isServiceChat)
        // Its lateinit view must be assigned before a message with what 1 reaches it.
        delayHandler = DelayHandler(this)
        audioPlayer = AudioPlayer.INSTANCE
        if (isServiceChat) {
            binding.imChatVoiceImg.visibility = View.GONE
            binding.imChatOfficial.visibility = View.VISIBLE
            binding.imChatStatusLayout.visibility = View.GONE
        }
        if (!UserPrefs.isMoreFunctionEnabled()) {
            binding.imChatMoreMediaIcon.visibility = View.GONE
            binding.imChatMoreMediaText.visibility = View.GONE
            binding.imChatMoreRewardIcon.visibility = View.GONE
            binding.imChatMoreRewardText.visibility = View.GONE
        }
        // The first profile load shows a progress dialog; its success path ends by loading the
        // send quota.
        loadOppositeUserInfo(true)
        binding.imChatVoiceImg.isSelected = true
        // The adapter gets isServiceChat before any history is loaded into it.
        messageAdapter = ChatMessageAdapter(this@ImChatActivity).also { it.isServiceChat = isServiceChat }
        binding.newImChatRecycler.adapter = messageAdapter
        binding.newImChatRecycler.overScrollMode = View.OVER_SCROLL_NEVER
        messageAdapter?.setOnItemClick(ImChatItemClickListener(this@ImChatActivity))
        messageAdapter?.setOnItemLongClick { ImChatRevokeAction(this@ImChatActivity).invoke(it) }

        // Service chats also request service info with argument 1, handled by
        // ImChatServiceObserver.
        if (isServiceChat) {
            binding.imChatMore.visibility = View.GONE
            binding.imChatPhone.visibility = View.GONE
            binding.imChatMoreMediaIcon.visibility = View.GONE
            binding.imChatMoreMediaText.visibility = View.GONE
            binding.imChatMoreRewardIcon.visibility = View.GONE
            binding.imChatMoreRewardText.visibility = View.GONE
            ApiClient(null).api.getServiceInfo(1).compose(RxActivityTransformer(this))
                .subscribe(ImChatServiceObserver(this))
        }
        binding.newImChatRecycler.addOnScrollListener(ImChatScrollListener(this))
        binding.imChatEdit.addTextChangedListener(ImChatInputWatcher(this))
        // 同时监听根布局与输入框的布局变化，用于判断软键盘状态
        val keyboardState = ToggleState()
        val contentView = window.decorView.findViewById<View>(android.R.id.content)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardVisibilityListener(contentView, keyboardState),
        )
        val editView: View = binding.imChatEdit
        editView.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardVisibilityListener(editView, keyboardState),
        )
        keyboardState.listener = ImChatInputStateListener(this@ImChatActivity)
        // The same listener classes are reused for several views; the integer argument picks which
        // action each instance runs.
        binding.imChatEdit.setOnClickListener(ImChatVoiceModeListener(this@ImChatActivity, 0))
        binding.imChatSendTv.setOnClickListener(ImChatClickListener2(this@ImChatActivity, 1))
        binding.imChatExpression.setOnClickListener(ImChatVoiceModeListener(this@ImChatActivity, 2))
        binding.imChatOrderIcon.setOnClickListener(ImChatOpenDetailListener(this@ImChatActivity, 2))
        binding.imChatMorePhotoIcon.setOnClickListener(ImChatToolbarListener(this@ImChatActivity, 2))
        binding.imChatMoreMediaIcon.setOnClickListener(ImChatSubmitListener(this@ImChatActivity, 2))
        binding.imChatMoreRewardIcon.setOnClickListener(ImChatClickListener2(this@ImChatActivity, 2))
        binding.imChatVoiceImg.setOnClickListener(ImChatVoiceModeListener(this@ImChatActivity, 3))
        binding.imChatVoiceTv.setOnTouchListener(ImChatRecordTouchListener(this@ImChatActivity))
        binding.imChatBack.setOnClickListener(ImChatToolbarListener(this@ImChatActivity, 3))
        binding.imChatMore.setOnClickListener(ImChatOpenDetailListener(this@ImChatActivity, 0))
        binding.imChatFocus.setOnClickListener(ImChatToolbarListener(this@ImChatActivity, 0))
        binding.imChatPhone.setOnClickListener(ImChatSubmitListener(this@ImChatActivity, 0))
        binding.imChatBackUserPhoto.setOnClickListener(ImChatClickListener2(this@ImChatActivity, 0))
        binding.imChatOrderEnquiry.setOnClickListener(ImChatVoiceModeListener(this@ImChatActivity, 1))
        binding.imChatEndService.setOnClickListener(ImChatOpenDetailListener(this@ImChatActivity, 1))
        binding.tvBuy.setOnClickListener(ImChatToolbarListener(this@ImChatActivity, 1))
        binding.guideLayout.setOnClickListener(ImChatSubmitListener(this@ImChatActivity, 1))
        // LiveBus subscriptions are tied to this activity as owner.
        LiveBusHelper.observeString("revokeMessage", this@ImChatActivity, ImChatRevokeObserver(this@ImChatActivity))
        LiveBusHelper.observe(IMMessage::class.java, "locationMessage", this@ImChatActivity, ImChatMessageCallback(this@ImChatActivity))
        LiveBusHelper.observeString("setIsCall", this@ImChatActivity, ImChatRefreshCallback(this@ImChatActivity))
        binding.imChatExpressionPicker.show(ImChatFlagsListener(this@ImChatActivity))
        // Created before the observers are registered so that anything flushed finds a queue.
        pendingMessages = LinkedList<IMMessage>()
        receiveMessageObserver = ChatEventHandler(this@ImChatActivity, 1)
        // Registration with true is undone in onDestroy by passing the same instances with false.
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(receiveMessageObserver, true)
        msgStatusObserver = ImChatMessageObserver(this@ImChatActivity)
        NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(msgStatusObserver, true)
        // A null bean anchors the first pull at the current time, so the newest page loads.
        loadMessageHistory(null)
        // The search guide shows once: the stored flag is flipped to false the first time it
        // appears. Service chats never show it and leave the flag alone.
        val showSearchGuide = PreferenceStore.getInstance().getBoolean("isShowSearchGuide", true) && !isServiceChat
        if (showSearchGuide) {
            PreferenceStore.getInstance().put("isShowSearchGuide", false)
            binding.guideLayout.visibility = View.VISIBLE
        } else {
            binding.guideLayout.visibility = View.GONE
        }
    }

    /**
     * Cancels the countdown, removes both SDK observers, stops audio, releases the recorder and
     * posts a LiveBus refresh for the chat list.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(receiveMessageObserver, false)
        NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(msgStatusObserver, false)
        audioPlayer?.stop()
        recordHelper?.recorder?.destroyAudioRecorder()
        LiveBusHelper.post("chat_message_data", "refresh_chat_message_data")
    }

    /**
     * Stops an active recording with true when the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        val helper = recordHelper
        if (helper != null && helper.recorder != null) {
            helper.stopRecording(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isResumeRefresh) {
            // && binds tighter than ||, so this reads (orderId is neither "0" nor empty) or
            // pendingRefresh == 1.
            if (orderId != "0" && orderId.isNotEmpty() || pendingRefresh == 1) {
                pendingRefresh = 0
                // The profile reload waits 2000 ms and runs without a progress dialog.
                Handler(Looper.myLooper()!!).postDelayed({ loadOppositeUserInfo(false) }, 2000L)
            }
            // Runs on every resume but returns at once if no profile is loaded yet.
            refreshSendNumber(false, false)
        }
        isResumeRefresh = true
    }

    @SuppressLint("NotifyDataSetChanged")
    fun flushPendingMessages() {
        var hasNewMessage = false
        while (pendingMessages?.size != 0) {
            pendingMessages?.forEach { message ->
                if (message.sessionId == sessionId) {
                    messageAdapter?.messages?.add(NewImChatBean(message))
                    hasNewMessage = true
                }
            }
            if (hasNewMessage) {
                messageAdapter?.notifyDataSetChanged()
                scrollToBottom()
                if (messageAdapter?.messages?.isNotEmpty() == true) {
                    val receivedMessage = messageAdapter?.messages?.find { it?.isReceivedMessage() == true }
                    if (receivedMessage != null) {
                        val latestMessage = messageAdapter?.messages?.last { it?.isReceivedMessage() == true }
                        if (latestMessage != null) {
                            NIMClient.getService(MsgService::class.java).clearUnreadCount(latestMessage.message?.fromAccount, SessionTypeEnum.P2P)
                            NIMClient.getService(MsgService::class.java).sendMessageReceipt(sessionId, latestMessage.message)
                        }
                    }
                }
            }
            pendingMessages?.clear()
        }
    }

    /**
     * Scrolls to size - 1, the newest row under the oldest-first order of the list.
     */
    fun scrollToBottom() {
        val recyclerView = binding.newImChatRecycler
        val messageList = messageAdapter?.messages
        if (messageList != null) {
            recyclerView.scrollToPosition(messageList.size - 1)
        }
    }

    /**
     * Calls finishOrder for orderId. Status 0 ends the service view, reloads the quota with a
     * dialog and opens the evaluation unless the order is already evaluated. Any other status
     * shows the server's msg as a toast, and exceptions are ignored.
     */
    fun checkOrderStatus() {
        ApiClient(null).api.finishOrder(orderId).compose(RxActivityTransformer(this@ImChatActivity)).subscribe(object : ApiObserver<JsonObject>() {
            override fun onStart() {
            }

            override fun onException(e: ApiException) {
            }

            override fun onSuccess(response: JsonObject) {
                if (response.get("status").asInt != 0) {
                    ToastHelper(this@ImChatActivity, response.get("msg").asString).show()
                } else {
                    hideServiceViews(this@ImChatActivity)
                    refreshSendNumber(false, true)
                    if (!UserPrefs.isOrderEvaluated(orderId)) {
                        openEvaluation()
                    }
                }
            }
        })
    }

    /**
     * Returns without a request until oppositeUser holds a user, since the quota is fetched by
     * that user's id. refreshBottomMsgCount only adds a scroll, and needProgress only adds the
     * dialog.
     */
    fun refreshSendNumber(refreshBottomMsgCount: Boolean, needProgress: Boolean) {
        val client = ApiClient(null)
        val user = oppositeUser?.user ?: return
        client.api.getSendNumber(user.id).compose(RxActivityTransformer(this@ImChatActivity)).subscribe(object : ApiObserver<ImChatSendNumberBean>() {
            override fun onStart() {
                if (needProgress) {
                    showDialog()
                }
            }

            override fun onException(e: ApiException) {
                dismissDialog()
            }

            override fun onSuccess(response: ImChatSendNumberBean) {
                val chatInfo = response
                dismissDialog()
                if (refreshBottomMsgCount) {
                    scrollToBottom()
                }
                // 忽略时，不显示消息限额提示
                if (isServiceActive || isCallMode) {
                    return
                }
                // The notice flag and buy button are reset before the branches below recompute
                // them.
                hasSendLimitNotice = false
                binding.tvBuy.gone()
                if (canChat) {
                    binding.imChatSendParent.visibility = View.VISIBLE
                }
                isFollowing = chatInfo.is_follow == 1
                followNumber = chatInfo.follow_number ?: 0
                // A non-empty server msg takes priority: the bottom bar and follow button are
                // hidden and the text is shown as given.
                if (chatInfo.msg.length > 0) {
                    hasSendLimitNotice = true
                    binding.newImChatBottom.gone()
                    binding.imChatFocus.gone()
                    binding.imChatSendNumberTv.text = chatInfo.msg
                } else {
                    // A number of -1 hides both the count and the send area and marks a limit
                    // notice, so sends are not counted locally.
                    if (chatInfo.number == -1) {
                        hasSendLimitNotice = true
                        binding.imChatSendNumberTv.gone()
                        binding.imChatSendParent.gone()
                    } else {
                        remainingSendCount = chatInfo.number ?: 0
                        // Zero left hides the bottom bar. A follower sees the used-up text, plus
                        // the buy button when impurchase_status is 1. A non-follower sees the
                        // follow button, with the follow bonus in the text when followNumber is
                        // above 0.
                        if (chatInfo.number == 0) {
                            binding.newImChatBottom.gone()
                            if (isFollowing) {
                                binding.imChatFocus.gone()
                                binding.imChatSendNumberTv.text = "今天私信次数已经用完"
                                // 次数用完且允许购买时显示购买按钮
                                val oppositeInfo = oppositeUser?.user
                                if (oppositeInfo != null && oppositeInfo.impurchase_status == 1) {
                                    binding.tvBuy.visibility = View.VISIBLE
                                }
                            } else {
                                binding.imChatFocus.visibility = View.VISIBLE
                                if (followNumber > 0) {
                                    binding.imChatSendNumberTv.text = "今天私信次数已经用完，关注后可再发${followNumber}条"
                                } else {
                                    binding.imChatSendNumberTv.text = "今天私信次数已经用完"
                                }
                            }
                        } else {
                            // For example, number 5, is_follow 0 and follow_number 2 show "can
                            // send 5, 2 more after following" with the follow button visible.
                            binding.newImChatBottom.visibility = View.VISIBLE
                            if (chatInfo.number != -1) {
                                if (chatInfo.is_follow == 1) {
                                    binding.imChatFocus.gone()
                                    binding.imChatSendNumberTv.text = "今天您可以向Ta发送${chatInfo.number}条私信"
                                } else {
                                    binding.imChatFocus.visibility = View.VISIBLE
                                    if ((chatInfo.follow_number ?: 0) > 0) {
                                        binding.imChatSendNumberTv.text = "您可以发${chatInfo.number}条私信，关注后可再发${chatInfo.follow_number}条"
                                    } else {
                                        binding.imChatSendNumberTv.text = "您可以发${chatInfo.number}条私信"
                                    }
                                }
                            }
                            // When chat is disabled, the send area is hidden even while quota
                            // remains.
                            if (!UserPrefs.isChatEnabled()) {
                                binding.imChatSendParent.gone()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds a local tip in the same session as the given message; the shown callers only add it
     * to the adapter list. Prompt types 0 and 1 pick the text, and any other value leaves content
     * unset. Success status and a disabled unread count make it appear as delivered without
     * raising unread counts.
     */
    fun createTipMessage(message: IMMessage, promptType: Int): IMMessage {
        val tipText: String
        val tipMessage = MessageBuilder.createTipMessage(message.sessionId, message.sessionType)
        when (promptType) {
            0 -> {
                tipText = getString(R.string.is_fast_reply_now)
                tipMessage.content = tipText
            }

            1 -> {
                tipText = getString(R.string.is_send_message)
                tipMessage.content = tipText
            }
        }
        tipMessage.status = MsgStatusEnum.success
        val config = CustomMessageConfig()
        config.enableUnreadCount = false
        tipMessage.config = config
        return tipMessage
    }

    /**
     * Passing the top bean anchors the pull at that message for an older page. A null bean, or one
     * without a message, anchors at the current time. Up to 50 messages are requested, and the
     * result goes to historyCallback.
     */
    fun loadMessageHistory(message: NewImChatBean?) {
        val startMessage = message?.message ?: MessageBuilder.createEmptyMessage(this.sessionId, SessionTypeEnum.P2P, System.currentTimeMillis())
        NIMClient.getService(MsgService::class.java).pullMessageHistory(startMessage, 50, true, false).setCallback(historyCallback)
    }

    /**
     * Returns without a request when sessionId is null. On success it stores the profile, updates
     * the toolbar, status and service state, and finally reloads the quota with the fresh user.
     * Exceptions dismiss the dialog and show the error as a toast.
     */
    fun loadOppositeUserInfo(showProgress: Boolean) {
        val client = ApiClient(null)
        val sessionId = sessionId ?: return
        client.api.getOppositeUser(sessionId, 0).compose(RxActivityTransformer(this@ImChatActivity)).subscribe(object : ApiObserver<OppositeUserBean>() {
            override fun onException(e: ApiException) {
                dismissDialog()
                showToast(e.message)
            }

            override fun onSuccess(response: OppositeUserBean) {
                val chatProfileInfo = response
                dismissDialog()
                // A response without a user keeps all previous state and skips the quota reload.
                if (chatProfileInfo.user == null) {
                    return
                }
                oppositeUser = chatProfileInfo
                binding.imChatBackUserName.text = chatProfileInfo.user!!.nickname
                if (oppositeUser!!.user!!.status == 1) {
                    binding.imChatPhone.setImageResource(R.drawable.ic_chat_consult_code_enable)
                } else {
                    binding.imChatPhone.setImageResource(R.drawable.ic_chat_consult_code)
                }
                // canChat changes only when identities is present; otherwise the earlier value
                // stays.
                chatProfileInfo.user!!.identities?.let { canChat = it.chat != null }
                messageAdapter?.oppositeUserId = chatProfileInfo.user!!.id

                chatProfileInfo.user!!.astro_certification
                binding.newImChatToolbar.visibility = View.VISIBLE
                val avatar = chatProfileInfo.user!!.avatar
                val userPhoto = binding.imChatBackUserPhoto
                Glide.with(userPhoto.context).load(avatar).placeholder(2131100685).error(R.color.trnsparent).circleCrop()
                    .into(userPhoto)
                // Only chat_status values 0, 1 and 2 restyle the status badge; other values leave
                // it as it was.
                when (chatProfileInfo.user!!.chat_status) {
                    0 -> {
                        binding.imChatStatusView.setBackgroundResource(R.drawable.chat_state_chat_queue)
                        binding.imChatStatus.text = getString(R.string.over_128313320)
                        binding.imChatStatus.setTextColor(ContextCompat.getColor(this@ImChatActivity, R.color.txt_state_chat_queue))
                    }

                    1 -> {
                        binding.imChatStatusView.setBackgroundResource(R.drawable.chat_state_chat_start)
                        binding.imChatStatus.text = getString(R.string.otherwise_await_here)
                        binding.imChatStatus.setTextColor(ContextCompat.getColor(this@ImChatActivity, R.color.txt_state_chat_start))
                    }

                    2 -> {
                        binding.imChatStatusView.setBackgroundResource(R.drawable.chat_state_chat_end)
                        binding.imChatStatus.text = getString(2131886212)
                        binding.imChatStatus.setTextColor(ContextCompat.getColor(this@ImChatActivity, R.color.txt_state_chat_end))
                    }
                }
                masterStatus = chatProfileInfo.user!!.master_status
                // A master_status of 1 also forces the send area visible.
                if (masterStatus == 1) {
                    binding.imChatSendParent.visibility = View.VISIBLE
                    binding.imChatOrderEnquiry.visibility = View.VISIBLE
                } else {
                    binding.imChatOrderEnquiry.visibility = View.GONE
                }
                // A divination block overwrites orderId. Status 2 with end_time 0 is treated as
                // finished and triggers checkOrderStatus. Status 2 with a time left starts the
                // countdown. Status 3 opens the evaluation once, and status 4 only hides the
                // service views.
                chatProfileInfo.user!!.identities?.divination?.let { divination ->
                    orderId = divination.order_id
                    when (divination.status) {
                        2 -> if (divination.end_time == 0) {
                            isServiceActive = false
                            updateServiceState(3)
                            checkOrderStatus()
                        } else {
                            isServiceActive = true
                            binding.newImChatBottom.visibility = View.VISIBLE
                            updateServiceState(2)
                            val endTime = divination.end_time
                            countDownTimer?.cancel()
                            // end_time is in seconds, e.g. 90 becomes 90000 ms. The timer is
                            // recreated with the current end time on each reload.
                            countDownTimer = CountdownTimer(endTime * 1000L, ImChatCountdownListener(this@ImChatActivity))
                            countDownTimer!!.start()
                        }

                        3 -> {
                            isServiceActive = false
                            updateServiceState(3)
                            if (!UserPrefs.isOrderEvaluated(orderId)) {
                                openEvaluation()
                            }
                        }

                        4 -> {
                            isServiceActive = false
                            updateServiceState(4)
                        }
                    }
                }
                refreshSendNumber(true, true)
            }

            // The dialog shows only when asked for and the activity is not finishing, while
            // success and exception always dismiss it.
            override fun onStart() {
                if (!isFinishing && showProgress) {
                    showDialog()
                }
            }
        })
    }

    /**
     * Requests RECORD_AUDIO and, when granted, hands type to UrlUtils.handleUri. A permanent
     * denial shows a toast and opens the permission settings, using request code 1025 when an
     * Activity is found and a plain start from the context otherwise. Any other denial only shows
     * a toast.
     */
    fun checkRecordPermission(type: String) {
        val permissionRequest = PermissionRequest(this@ImChatActivity)
        val onResult: (Boolean, Boolean) -> Unit = { allGranted, doNotAskAgain ->
            if (allGranted) {
                UrlUtils.handleUri(this@ImChatActivity, type)
            } else if (doNotAskAgain) {
                showToast("请手动申请录音权限")
                // 被永久拒绝时跳转到系统权限设置页
                val permissions = ArrayList<String>(0)
                val activity = PermissionUtils.findActivity(this@ImChatActivity)
                if (activity != null) {
                    val intent = PermissionUtils.getSmartPermissionIntent(activity, permissions)
                    PermissionActivityStarter.startActivityForResult(PermissionActivityStarter.StartActivityDelegateByActivity(activity), intent, 1025)
                } else {
                    val intent = PermissionUtils.getSmartPermissionIntent(this@ImChatActivity, permissions)
                    PermissionActivityStarter.startActivity(PermissionActivityStarter.StartActivityDelegateByContext(this@ImChatActivity), intent)
                }
            } else {
                showToast("录音权限申请失败")
            }
        }
        val requestedPermissions = permissionRequest.permissions
        // The permission is added only if it is not already in the request list, so it is never
        // requested twice.
        if (!PermissionUtils.containsPermission(requestedPermissions, "android.permission.RECORD_AUDIO")) {
            requestedPermissions.add("android.permission.RECORD_AUDIO")
        }
        permissionRequest.request(PermissionCallbackAdapter(onResult))
    }

    /**
     * Looks for the first loaded row whose content equals pendingMessage's content. A match
     * scrolls there and clears the target. No match with rows present pulls the page before the
     * top row, and its callback calls back here, so the search ends at a match or an empty page.
     * Equal texts resolve to the topmost loaded row.
     */
    fun locatePendingMessage() {
        val adapterMessages = messageAdapter?.messages
        val targetMessage = pendingMessage
        val index = if (adapterMessages != null && targetMessage != null) {
            MessageSearchHelper.instance
            adapterMessages.indexOfFirst {
                it?.message?.content == targetMessage.content
            }
        } else {
            null
        }

        when {
            index != null && index > -1 -> {
                pendingMessage = null
                binding.newImChatRecycler.scrollToPosition(index)
            }
            !messageAdapter?.messages.isNullOrEmpty() -> loadMessageHistory(messageAdapter?.messages?.get(0))
            else -> pendingMessage = null
        }
    }

    /**
     * State 2 shows the end-service button and tip and hides the enquiry button. Any other state
     * hides the first two and lets masterStatus decide the enquiry button, e.g. state 3 with
     * masterStatus 1 shows it.
     */
    fun updateServiceState(state: Int) {
        binding.imChatEndService.visibility = if (state == 2) View.VISIBLE else View.GONE
        binding.imChatServiceTip.visibility = if (state == 2) View.VISIBLE else View.GONE

        when {
            state == 2 -> binding.imChatOrderEnquiry.visibility = View.GONE
            masterStatus == 1 -> binding.imChatOrderEnquiry.visibility = View.VISIBLE
            else -> binding.imChatOrderEnquiry.visibility = View.GONE
        }
    }

    /**
     * Writes orderId + "isEvaluated" = true in the "app_evaluate" store before opening the
     * evaluation screen for this order.
     */
    fun openEvaluation() {
        PreferenceStore.getInstance("app_evaluate").put(orderId + "isEvaluated", true)
        val intent = Intent()
        intent.setClass(this, MasterServiceEvaluationActivity::class.java)
        intent.putExtra("orderId", orderId)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request 1 returns an astro map. A map whose text is empty or "{}" sends nothing.
        if (1 == requestCode && data != null) {
            val chatAstro = if (Build.VERSION.SDK_INT >= 33) {
                data.getSerializableExtra("ActivityResult", HashMap::class.java) as HashMap<String, String>
            } else {
                data.getSerializableExtra("ActivityResult") as HashMap<String, String>
            }
            if (!TextUtils.isEmpty(chatAstro.toString()) && "{}" != chatAstro.toString()) {
                // 发送星盘信息
                val attachment = AstroAttachment()
                attachment.type = "astro"
                val customAstroInfo = CustomAstroInfo()
                var title = ""
                val astroList = UrlUtils.toAstroList(chatAstro)
                // Joins names with 和 and ends with 的星盘, e.g. names A and B give "A和B的星盘" and a
                // single A gives "A的星盘".
                for (i in 0 until astroList.size) {
                    title += astroList[i].name
                    if (astroList.size > 1 && i < astroList.size - 1) {
                        title += "和"
                    }
                    if (i == astroList.size - 1) {
                        title += "的星盘"
                    }
                }
                customAstroInfo.title = title
                customAstroInfo.info = chatAstro.get("astro_list").toString()
                customAstroInfo.astro_list = UrlUtils.toAstroList(chatAstro)
                attachment.custom_astro = customAstroInfo
                PushPayloadBuilder.instance
                val sessionId = sessionId
                val onMessageStatusCallback: (IMMessage) -> Unit = { sentMessage ->
                    refreshSendLimitAndShowTips(this@ImChatActivity, ImChatAddMessageAction(this@ImChatActivity, sentMessage) as () -> Unit)
                }
                val onMessageErrorCallback: (Int, IMMessage) -> Unit = { code, failedMessage ->
                    if (code == 7101) {
                        addSentMessage(this@ImChatActivity, failedMessage, 0)
                    }
                }
                // With chat disabled, the status callback runs at once, so the card is counted and
                // shown locally without being sent. Otherwise it is sent, and a failure with code
                // 7101 still adds it with a type 0 tip.
                if (!sessionId.isNullOrEmpty()) {
                    val message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, attachment)
                    PushPayloadBuilder.addVendorPushPayload(message)
                    val imUseStatus = UserPrefs.isChatEnabled()
                    if (!imUseStatus) {
                        onMessageStatusCallback(message)
                    } else {
                        NIMClient.getService(MsgService::class.java).sendMessage(message, false).setCallback(
                            ImMessageLogCallback(onMessageStatusCallback, message, onMessageErrorCallback),
                        )
                    }
                }
            }
        }
        // Requests 2 and 3 reload the profile quietly and replace the list with the newest page.
        // Request 2 also sets pendingRefresh, so the next onResume schedules another delayed
        // profile reload.
        if (2 == requestCode || 3 == requestCode) {
            if (2 == requestCode) {
                this.pendingRefresh = 1
            }
            loadOppositeUserInfo(false)
            isFirstLoad = true
            loadMessageHistory(null)
        }
    }

    override fun handleBack() {
        finish()
    }

    /**
     * Holds the activity through WeakHandler. A message with what 1 shows view only while
     * getActivity still returns the activity.
     */
    class DelayHandler(activity: ImChatActivity) : WeakHandler<ImChatActivity>(activity) {
        lateinit var view: View

        override fun handleMessage(msg: Message) {
            if (getActivity() != null && msg.what == 1) {
                view.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        const val ZERO_VALUE = 0
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun addSentMessage(activity: ImChatActivity, message: IMMessage, tipType: Int) {
            activity.pendingMessages?.add(message)
            activity.pendingMessages?.add(activity.createTipMessage(message, tipType))
            activity.flushPendingMessages()
            activity.binding.imChatEdit.setText("")
        }

        @JvmStatic
        fun hideServiceViews(activity: ImChatActivity) {
            activity.isServiceActive = false
            activity.countDownTimer?.cancel()
            activity.countDownTimer = null
            activity.binding.imChatEndService.visibility = View.GONE
            activity.binding.imChatServiceTip.visibility = View.GONE
        }

        @JvmStatic
        fun playVoice(activity: ImChatActivity, position: Int, isSend: Boolean, autoPlayNext: Boolean) {
            // 回调中会读取递增后的位置
            val index = Ref.IntRef()
            index.element = position
            val adapter = activity.messageAdapter
            if (adapter == null || position >= adapter.itemCount) {
                return
            }
            val bean = activity.messageAdapter?.messages?.get(index.element) ?: return
            val message = activity.messageAdapter?.messages?.get(index.element)?.message
            val wasRead = message?.status?.value == 3
            val voiceView = NewImChatVoiceView(activity, position)
            if (message == null || message.msgType != MsgTypeEnum.audio) {
                return
            }
            // The read status is written locally and through updateIMMessageStatus before any view
            // lookup.
            message.status = MsgStatusEnum.read
            NIMClient.getService(MsgService::class.java).updateIMMessageStatus(message)
            val itemView = activity.binding.newImChatRecycler.layoutManager?.findViewByPosition(index.element) ?: return
            val voiceIcon = itemView.findViewById<ImageView>(2131296770) ?: return
            val attachment = message.attachment as AudioAttachment
            // Comparing against the stored icon tells a tap on a new clip apart from a tap on the
            // clip already tracked.
            if (activity.playingAudioIcon != voiceIcon) {
                val lastView = activity.voicePlayingView
                if (lastView != null && lastView.voicePlay) {
                    lastView.stopVoiceAnimation(activity.playingAudioIcon, activity.speakerMode)
                    activity.audioPlayer?.stop()
                }
                voiceView.startVoiceAnimation(voiceIcon, isSend)
                activity.audioPlayer?.play(
                    activity,
                    attachment.url,
                    {
                        // At the end of the clip the icon stops, and an unread clip goes on to the
                        // next row (index has moved on by then).
                        voiceView.stopVoiceAnimation(voiceIcon, isSend)
                        if (autoPlayNext && !wasRead) playVoice(activity, index.element, isSend, true)
                    },
                )
            } else {
                val lastView = activity.voicePlayingView
                if (lastView != null && lastView.voicePlay) {
                    lastView.stopVoiceAnimation(activity.playingAudioIcon, isSend)
                    activity.audioPlayer?.stop()
                } else {
                    lastView?.startVoiceAnimation(activity.playingAudioIcon, isSend)
                    activity.audioPlayer?.play(activity, attachment.url) { activity.voicePlayingView?.stopVoiceAnimation(activity.playingAudioIcon, isSend) }
                }
            }
            // These fields are updated on every call that gets this far, including the stop
            // toggle.
            activity.playingAudioIcon = voiceIcon
            activity.voicePlayingView = voiceView
            activity.speakerMode = isSend
            index.element++
        }

        @JvmStatic
        fun sendImageMessage(activity: ImChatActivity, path: String) {
            PushPayloadBuilder.instance
            val sessionId = activity.sessionId
            val onSuccess = ImChatOutgoingHandler(activity)
            val onFailed = ImChatSystemMessageHandler(activity)
            if (!sessionId.isNullOrEmpty() && path.isNotEmpty()) {
                val file = File(path)
                val message = MessageBuilder.createImageMessage(sessionId, SessionTypeEnum.P2P, file, file.name)
                PushPayloadBuilder.addVendorPushPayload(message)
                if (!UserPrefs.isChatEnabled()) {
                    onSuccess.invoke(message)
                } else {
                    NIMClient.getService(MsgService::class.java).sendMessage(message, false)
                        .setCallback(ImMessageLogCallback(onSuccess, message, onFailed))
                }
            }
        }

        @JvmStatic
        fun refreshSendLimitAndShowTips(activity: ImChatActivity, onSend: () -> Unit) {
            if (!activity.hasSendLimitNotice && !activity.isServiceActive && !activity.isCallMode) {
                if (activity.remainingSendCount <= 0) {
                    activity.binding.newImChatBottom.visibility = View.GONE
                } else {
                    activity.remainingSendCount--
                    if (activity.isFollowing) {
                        activity.binding.imChatFocus.visibility = View.GONE
                        activity.binding.imChatSendNumberTv.text = "今天您可以向Ta发送${activity.remainingSendCount}条私信"
                    } else {
                        activity.binding.imChatFocus.visibility = View.VISIBLE
                        val followNumber = activity.followNumber
                        if (followNumber > 0) {
                            activity.binding.imChatSendNumberTv.text = "您可以发${activity.remainingSendCount}条私信，关注后可再发${followNumber}条"
                        } else {
                            activity.binding.imChatSendNumberTv.text = "您可以发${activity.remainingSendCount}条私信"
                        }
                    }
                    onSend()
                    if (activity.remainingSendCount <= 0) {
                        activity.binding.newImChatBottom.visibility = View.GONE
                        if (activity.isFollowing) {
                            activity.binding.imChatFocus.visibility = View.GONE
                            activity.binding.imChatSendNumberTv.text = "今天私信次数已经用完"
                            val oppositeInfo = activity.oppositeUser?.user
                            if (oppositeInfo != null && oppositeInfo.impurchase_status == 1) {
                                activity.binding.tvBuy.visibility = View.VISIBLE
                            }
                        } else {
                            activity.binding.imChatFocus.visibility = View.VISIBLE
                            val followNumber = activity.followNumber
                            if (followNumber > 0) {
                                activity.binding.imChatSendNumberTv.text = "今天私信次数已经用完，关注后可再发${followNumber}条"
                            } else {
                                activity.binding.imChatSendNumberTv.text = "今天私信次数已经用完"
                            }
                        }
                    } else {
                        activity.binding.newImChatBottom.visibility = View.VISIBLE
                    }
                }
            } else {
                // With counting not in use, the bottom bar stays visible and onSend always runs.
                activity.binding.newImChatBottom.visibility = View.VISIBLE
                onSend()
            }
        }
    }
}
