/*
 * The page shares its public fields with the listener, callback and task classes, which read and
 * write them directly. The order is fixed: onCreate reads the arguments and registers the result
 * launchers, onCreateView binds the views and listeners, and onViewCreated shows the spinner,
 * loads the user and starts the timers. The user's profile leads through applyUserInfo or
 * onLiveUserLoaded to joinRoom and liveIn, and onChannelJoined opens the room. Channel messages
 * pass from ChannelListener through TaggedTask to the show and on methods, chatState drives the
 * voice chat views, and every exit ends in leaveChannel.
 */
package com.alroza.milsay.ui.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alroza.milsay.R;
import com.alroza.milsay.base.BaseFragment;
import com.alroza.milsay.bean.AgoraStatusBean;
import com.alroza.milsay.bean.LivePreEntity;
import com.alroza.milsay.bean.LiveMsgEntity;
import com.alroza.milsay.bean.LiveQiangEntity;
import com.alroza.milsay.bean.LiveRequestBody;
import com.alroza.milsay.bean.LiveUserResp;
import com.alroza.milsay.bean.MarkNickName;
import com.alroza.milsay.bean.OffRequestBody;
import com.alroza.milsay.ui.activity.AdClickListener;
import com.alroza.milsay.ui.activity.LiveRoomActivity;
import com.alroza.milsay.ui.activity.ClickDispatchListener;
import com.alroza.milsay.ui.widget.LiveInviteDialog;
import com.alroza.milsay.ui.widget.LiveMagicVoieDialog;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import app.adapter.LiveChannelRtmClient;
import app.adapter.LoadingDialogHolder;
import app.adapter.MultiActionClickListener;
import app.helper.DialogHelper;
import app.helper.LiveBusHelper;
import app.helper.LiveRoomSession;
import app.helper.LoadingDialog;
import app.helper.PermissionRequester;
import app.helper.UrlUtils;
import app.live.LiveSession;
import app.net.callback.PreferenceStore;
import app.net.callback.UserPrefs;
import app.network.ApiClient;
import app.network.ApiException;
import app.network.ApiObserver;
import app.network.RxFragmentTransformer;
import app.tasks.TaggedTask;
import app.ui.binding.LiveChannelBinding;
import app.ui.callback.AudioPermissionFunction;
import app.ui.callback.ChannelStatusHandler;
import app.ui.callback.ChannelTickTask;
import app.ui.callback.ConfirmCallback;
import app.ui.callback.GiftResultHandler;
import app.ui.callback.LiveChannelActionClickListener;
import app.ui.callback.LiveChannelActionHandler;
import app.ui.callback.LiveChannelClickListener;
import app.ui.callback.LiveChannelEmptyClickListener;
import app.ui.callback.LiveChannelEventHandler;
import app.ui.callback.LiveChannelInviteAction;
import app.ui.callback.LiveChannelKeyListener;
import app.ui.callback.LiveChannelMenuClickListener;
import app.ui.callback.LiveChannelStatusCallback;
import app.ui.callback.LiveChannelSwitchClickListener;
import app.ui.callback.LiveChannelToolClickListener;
import app.ui.callback.LiveChannelUserCallback;
import app.ui.callback.LiveMessageCallback;
import app.ui.callback.LiveRoomDismissListener;
import app.ui.callback.LiveScrollLoadListener;
import app.ui.callback.LiveUploadCallback;
import app.ui.callback.CallPricePopupClickListener;
import app.ui.callback.MessageQueueAnimListener;
import app.ui.callback.UnderlineLinkSpan;
import app.ui.callback.VibrateRunnable;
import app.util.ToastUtil;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;
import unnamed.EventDispatcher;

/**
 * The live room's channel page, beside LiveBarrageFragment in LiveRoomActivity: it joins the room
 * (RTC and the RTM channel), shows the messages, the anchor and the user's voice chat with the
 * anchor, and holds the state that its listeners, callbacks and tasks read and write.
 */
public class LiveChannelFragment extends BaseFragment {

    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_STATE = 0;

    // The room entity from the arguments; every name below holds the same object.
    public LivePreEntity preEntity;
    public LivePreEntity livePreEntity;
    public LivePreEntity liveEntity;
    public LivePreEntity liveInfo;
    public LivePreEntity roomInfo;
    /**
     * Set only in onCreate, with an empty string when the entity has no channel, so channelId is
     * never null.
     */
    public String channelId = "";
    /**
     * The r argument, empty when absent; it goes with each chat application inside
     * LiveRequestBody.
     */
    public String giftExtra = "";

    // One session sends the channel messages and owns the RTC engine, under each name its callers use.
    public final LiveRoomSession liveRoomSession = new LiveRoomSession();
    public final LiveRoomSession msgManager = liveRoomSession;
    public final LiveRoomSession liveManager = liveRoomSession;
    public final LiveRoomSession rtcManager = liveRoomSession;
    public final LiveRoomSession messageHelper = liveRoomSession;
    public final ToastUtil toastUtil = ToastUtil.INSTANCE;
    /**
     * Built in onCreateView over the video layout and the background image, so it is null before
     * the view exists.
     */
    public LiveSession liveSession;

    // The user's own profile in this room, and the anchor's.
    public LiveUserResp userInfo;
    public LiveUserResp currentUser;
    public LiveUserResp selfUser;
    public LiveUserResp liveUser;
    public LiveUserResp anchorInfo;
    public LiveUserResp hostUser;
    public LiveUserResp otherUser;
    /**
     * Holds the last chat application's answer and is replaced wholesale by InviteListener;
     * startCall sets its chat type and channel before applying.
     */
    public LiveQiangEntity channelInfo = new LiveQiangEntity();
    public final AgoraStatusBean localQuality = new AgoraStatusBean();
    public final AgoraStatusBean remoteQuality = new AgoraStatusBean();

    /**
     * True when the entity's role is 1; decided once in onCreate.
     */
    public boolean isHost;
    /**
     * setIdentity gives identity and identifier the same value; identifier is the one the entrance
     * message carries.
     */
    public int identity;
    public int identifier;
    public int myUid;
    public int region;
    /**
     * regions is the same list object as filterRegions.
     */
    public final ArrayList<Integer> filterRegions = new ArrayList<>();
    public final List<Integer> regions = filterRegions;
    /**
     * The viewer count has three writers: RTM member-count updates replace it, the helper message
     * sets it to the audience size, and each visit adds one.
     */
    public int watchNumber;
    public int price;
    /**
     * From the latest chat application: a callPrice above zero makes the chat paid, and a freeTime
     * above zero makes showRecharge pick the recharge offer over the wallet offer.
     */
    public int callPrice;
    public int freeTime;
    public boolean isBan;
    /**
     * setForbidden keeps these two flags as each other's negation.
     */
    public boolean isChatDisabled;
    public boolean canSpeak = true;
    public boolean payCallEnabled;
    public boolean roomOpen;
    /**
     * Once true, scheduleTask queues nothing more; closeRoom, leaveChannel and onDestroy set it.
     */
    public boolean stopped;
    public boolean isMuted;
    /**
     * Starts on, so the first RTC join turns the speakerphone on.
     */
    public boolean isSpeakerOn = true;
    /**
     * While off, sendChannelMessage drops messages instead of handing them to the barrage page.
     */
    public boolean barrageOn = true;
    public boolean isLinking;
    public boolean userInfoRequested;
    public boolean isUploading;
    public boolean recommendHidden;
    public String recommendImgUrl;
    public String backgroundPath;
    public String chatContent = "";
    /**
     * A growing trail of events and reasons, each appended after three dots.
     */
    public String statusLog = "";
    /**
     * The link channel named by the latest room-created, mic-update or link-request message;
     * finishChat sends it back in the end message.
     */
    public String lmChannel;
    /**
     * The RTC uid that holds the mic; handlePosition frees the mic when that uid leaves.
     */
    public int masterRtmUid;
    public String masterAvatar;
    /**
     * 1 when a viewer leaves by the back key; finishLive writes it into the log.
     */
    public int leaveType;
    public int closeType;
    /**
     * Set just before closeRoom, to 6 by handleHostOffline or 123 by handleCloseSignal, and passed
     * on as close_ followed by the number.
     */
    public int closeReason;
    public int offlineReason;

    // The voice chat with the anchor: 0 none, 1 applying or waiting, 2 talking.
    public int chatState;
    /**
     * Minutes of a timed chat, taken from the user's state.
     */
    public int chatShortMin;
    /**
     * In a timed chat this counts down once a second; at 0, onTick shows the elapsed time instead.
     */
    public int remainingSeconds;
    public int extendedMinutes;
    public int lmTime;
    /**
     * Epoch seconds at which the chat began; the elapsed clock counts from here.
     */
    public int startTime;
    /**
     * Epoch seconds, renewed on every tick whatever the chat state.
     */
    public int currentTime;

    // Views.
    public LiveChannelBinding binding;
    public View contentView;
    public RecyclerView msgRecycler;
    public TextView tipView;
    public View tipLayout;
    public TextView unreadView;
    public TextView chatView;
    public TextView countdownView;
    public ImageView muteButton;
    public ImageView magicIcon;
    public ImageView barrageIcon;
    public TextView animationView;
    public EntranceView entranceView;
    public RecommendView recommendView;
    public InputPanel inputPanel;
    /**
     * A plain dialog holding the viewer list, whose adapter is rtmClient.
     */
    public Dialog hostPanel;
    public Dialog moreDialog;
    public Dialog closeDialog;
    public Dialog leaveDialog;
    public Dialog endDialog;
    public Dialog payHintDialog;
    public ImageView hintMineAvatar;
    public ImageView hintPeerAvatar;
    public TextView hintText;
    public TextView hintStartCall;
    public PopupWindow callPricePop;
    public LiveMagicVoieDialog magicVoiceDialog;
    private LoadingDialog loadingDialog;

    public LoadingDialogHolder msgAdapter;
    public LiveChannelRtmClient rtmClient;
    public LiveChannelEventHandler rtcHandler;
    public ChannelListener rtmChannelListener;
    public GiftResultHandler giftResultHandler;
    /**
     * Run when the RTM channel is joined; when null, nothing extra happens.
     */
    public Runnable roomCallback;
    public ActivityResultLauncher<Intent> giftLauncher;
    public ActivityResultLauncher<Intent> chatLauncher;
    public ActivityResultLauncher<Intent> rechargeLauncher;

    // Queued entrance and gift banners.
    public final LinkedList<LiveMsgEntity> animationQueue = new LinkedList<>();
    /**
     * True while an entrance banner slides in; later entrances wait in animationQueue.
     */
    public boolean isAnimating;
    public final LinkedList<LiveMsgEntity> messageQueue = new LinkedList<>();
    /**
     * The same pairing for gift banners and messageQueue.
     */
    public boolean isMessageAnimating;

    /**
     * onDestroy drops every post still pending through this handler with
     * removeCallbacksAndMessages(null).
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One timer carries the minute refresh, the chat tick and the second vibration. It is
     * cancelled in onDestroy, and a cancelled Timer throws on any further schedule.
     */
    private final Timer timer = new Timer();
    /**
     * The running per-second tick, or null when no chat clock runs. A cancelled TimerTask cannot
     * be scheduled again, so resetChat drops it and beginChat makes a new one.
     */
    private ChannelTickTask tickTask;
    /**
     * Set once liveIn has been requested; it blocks a second join and decides whether liveOut is
     * sent.
     */
    private boolean joined;
    /**
     * Set by the first leaveChannel: every later call returns at once, and onDestroy skips its own
     * RTC leave.
     */
    private boolean left;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments or a missing entity give an empty LivePreEntity, so the entity fields
        // below are never null.
        LivePreEntity entity = args == null ? null : (LivePreEntity) args.getSerializable("liveEntity");
        if (entity == null) {
            entity = new LivePreEntity();
        }
        // All five names point to this one object.
        preEntity = livePreEntity = liveEntity = liveInfo = roomInfo = entity;
        channelId = entity.getChannel() == null ? "" : entity.getChannel();
        channelInfo.setChannel(channelId);
        giftExtra = args == null || args.getString("r") == null ? "" : args.getString("r");
        isHost = entity.getRole() == 1;
        // The host starts as broadcaster and everyone else as audience.
        setIdentity(isHost ? LiveMsgEntity.IDENTIFIER_BROADCASTER : LiveMsgEntity.IDENTIFIER_AUDIENCE);
        myUid = UserPrefs.getRtmUid();
        rtcHandler = new LiveChannelEventHandler(this);
        rtmChannelListener = new ChannelListener();
        // Activity-result launchers must be registered while the fragment is being created, before
        // it is started, so all three are set up here rather than where they are used.
        giftLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // If no gift handler exists when a result comes back, the result is dropped.
            if (giftResultHandler != null) {
                giftResultHandler.onActivityResult(result);
            }
        });
        chatLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EventDispatcher(10, this));
        rechargeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LiveChannelActionHandler(this)::onActivityResult);
        LiveBusHelper.observeStringEvent("recharge_succeed", this, new ChannelStatusHandler(this, 0));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        binding = LiveChannelBinding.inflate(inflater, container, false);
        contentView = binding.getRoot();
        msgRecycler = binding.msgRecycler;
        tipView = binding.tipView;
        tipLayout = binding.tipLayout;
        unreadView = binding.unreadView;
        chatView = binding.chatView;
        countdownView = binding.countdownView;
        muteButton = binding.muteButton;
        magicIcon = binding.magicIcon;
        barrageIcon = binding.barrageIcon;
        animationView = binding.entranceText;
        entranceView = new EntranceView();
        recommendView = new RecommendView();
        inputPanel = new InputPanel();
        liveSession = new LiveSession(binding.videoLayout, binding.backgroundImage);

        FragmentActivity activity = requireActivity();
        msgAdapter = new LoadingDialogHolder(activity, msgRecycler);
        msgAdapter.setHost(isHost);
        // The unread counter and the row actions report back through these callbacks, and
        // LiveScrollLoadListener watches the scrolling.
        msgAdapter.setUnreadListener(new LiveChannelStatusCallback(this, 0));
        msgAdapter.setCallback(new LiveMessageCallback(this));
        msgRecycler.setLayoutManager(new LinearLayoutManager(activity));
        msgRecycler.setAdapter(msgAdapter);
        msgRecycler.addOnScrollListener(new LiveScrollLoadListener(this));

        // The viewer list lives outside the page layout, inside hostPanel. rtmClient is its
        // adapter and is given the room id and whether this user owns the room.
        RecyclerView viewerList = new RecyclerView(activity);
        viewerList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rtmClient = new LiveChannelRtmClient(activity, viewerList);
        rtmClient.setRoomId(channelId);
        rtmClient.setOwner(isHost);
        rtmClient.setListener(new LiveUploadCallback(this));
        viewerList.setAdapter(rtmClient);
        hostPanel = new Dialog(activity);
        hostPanel.setTitle(R.string.live_channel_viewers);
        hostPanel.setContentView(viewerList);

        contentView.setOnClickListener(new LiveChannelEmptyClickListener());
        binding.anchorAvatar.setOnClickListener(new LiveChannelSwitchClickListener(this, 0));
        binding.anchorName.setOnClickListener(new LiveChannelSwitchClickListener(this, 0));
        binding.switchText.setOnClickListener(new LiveChannelSwitchClickListener(this, 1));
        // The host's close text gets tool listener 1 and a viewer's gets switch listener 4, the
        // same split that onBackKeyPressed makes.
        binding.closeText.setOnClickListener(isHost ? new LiveChannelToolClickListener(this, 1) : new LiveChannelSwitchClickListener(this, 4));
        binding.minText.setOnClickListener(new LiveChannelClickListener(this, 1));
        binding.tipClose.setOnClickListener(new LiveChannelToolClickListener(this, 4));
        chatView.setOnClickListener(new LiveChannelActionClickListener(this, 1));
        countdownView.setOnClickListener(new LiveChannelToolClickListener(this, 3));
        binding.renewText.setOnClickListener(new LiveChannelToolClickListener(this, 6));
        unreadView.setOnClickListener(v -> msgAdapter.scrollToLatest());
        binding.inputText.setOnClickListener(new LiveChannelMenuClickListener(this, 0));
        binding.barrageButton.setOnClickListener(new MultiActionClickListener(this, 7, binding.barrageButton));
        binding.starText.setOnClickListener(new LiveChannelToolClickListener(this, 2));
        binding.giftButton.setOnClickListener(new LiveChannelMenuClickListener(this, 2));
        muteButton.setOnClickListener(new LiveChannelActionClickListener(this, 5));
        binding.speakerButton.setOnClickListener(new LiveChannelToolClickListener(this, 5));
        magicIcon.setOnClickListener(new LiveChannelMenuClickListener(this, 6));
        // The lambda reads moreDialog at click time, so building the dialog on the next line is
        // soon enough.
        binding.moreText.setOnClickListener(v -> moreDialog.show());
        moreDialog = buildMoreDialog(activity);
        // The chat button starts in view state 1, offering the call.
        updateChatView(chatView, 1);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner stays until onChannelJoined or closeRoom dismisses it, or until
        // LiveJoinCallback does on a failed join.
        loadingDialog = new LoadingDialog(requireActivity());
        loadingDialog.show();
        loadUser();
        // The refresh first runs after one minute and then every minute, on the shared timer's
        // thread.
        timer.schedule(new LiveChannelRefreshTask(this), 60_000L, 60_000L);
        // This timer is separate from the shared one that onDestroy cancels.
        new LiveChannelPollTimer().start();
    }

    @Override
    public void onDestroy() {
        // stopped is set first so no task is scheduled onto the cancelled timer.
        stopped = true;
        timer.cancel();
        mainHandler.removeCallbacksAndMessages(null);
        // If leaveChannel already ran, it has left RTC; otherwise the engine is left here without
        // telling the server.
        if (!left && liveRoomSession.rtcEngine != null) {
            liveRoomSession.leaveChannel();
        }
        super.onDestroy();
    }

    // ---- threads and timers

    public void postToUi(Runnable task) {
        // The task is dropped when the fragment has no activity or the activity is finishing;
        // runOnUiThread runs it at once when already on the UI thread.
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(task);
        }
    }

    public void postOnUiThread(Runnable task) {
        // Always queued on the main looper, even from the UI thread, and cleared in onDestroy.
        mainHandler.post(task);
    }

    public void postTask(Runnable task) {
        mainHandler.post(task);
    }

    public void scheduleTask(TimerTask task) {
        // Runs once, as soon as the timer thread is free; nothing is queued once the page has
        // stopped.
        if (!stopped) {
            timer.schedule(task, 0L);
        }
    }

    /** Each minute (LiveChannelRefreshTask): the user's chat state and time are fetched again. */
    public void refresh() {
        // Called on the timer's thread, so the refresh moves to the UI thread first.
        postToUi(this::refreshState);
    }

    /** Each second of a voice chat (ChannelTickTask): the clock and the remaining time. */
    public void onTick() {
        // currentTime advances on every tick, whether or not a chat is running.
        currentTime = (int) (System.currentTimeMillis() / 1000);
        if (chatState != 2) {
            return;
        }
        // A timed chat counts down and shows the time left, so 125 becomes 124 and reads 02:04. A
        // plain chat, or a timed one that has reached zero, shows the time since startTime, so 75
        // seconds reads 01:15.
        if (remainingSeconds > 0) {
            remainingSeconds--;
            countdownView.setText(String.format(Locale.CHINA, "%02d:%02d", remainingSeconds / 60, remainingSeconds % 60));
        } else {
            countdownView.setText(String.format(Locale.CHINA, "%02d:%02d", (currentTime - startTime) / 60, (currentTime - startTime) % 60));
        }
    }

    // ---- loading

    public void showLoading() {
        // These thin wrappers over BaseFragment's dialog and toast are there for the callback
        // classes.
        showDialog();
    }

    public void hideLoading() {
        dismissDialog();
    }

    public void showMessage(String text) {
        showToast(text);
    }

    // ---- joining the room

    /** Loads the user's own profile in this room; LiveChannelUserCallback applies it. */
    public void loadUser() {
        // Sent with the stored RTM uid and this room's channel.
        new ApiClient().api.getLiveUserInfo(UserPrefs.getRtmUid(), channelId)
                .compose(new RxFragmentTransformer<>(this))
                .subscribe(new LiveChannelUserCallback(this));
    }

    public void refreshState() {
        // Reloading the user is how the chat state and time get refreshed; joinRoom's joined flag
        // keeps a repeated load from entering the room again.
        loadUser();
    }

    public void refreshRoom() {
        // This path and refreshMarks also end in loadUser.
        loadUser();
    }

    public void refreshMarks() {
        refreshState();
    }

    /** The host's own profile is the anchor's. */
    public static void applyUserInfo(LiveChannelFragment fragment, LiveUserResp data) {
        // For the host, one profile fills both the self fields and the anchor fields before the
        // join.
        fragment.setSelf(data);
        fragment.setAnchor(data);
        fragment.joinRoom();
    }

    /** A viewer has loaded the anchor's profile as well as their own. */
    public static void onLiveUserLoaded(LiveChannelFragment fragment, LiveUserResp anchor) {
        // Reapplies userInfo to all four self names; it stays null if it was never loaded.
        fragment.setSelf(fragment.userInfo);
        fragment.setAnchor(anchor);
        fragment.joinRoom();
    }

    private void setSelf(LiveUserResp user) {
        // Keeps the four self names on one profile.
        userInfo = currentUser = selfUser = liveUser = user;
    }

    private void setAnchor(LiveUserResp anchor) {
        // The fields are set even when the view is gone; only the header update is skipped.
        anchorInfo = hostUser = otherUser = anchor;
        if (anchor == null || binding == null) {
            return;
        }
        binding.anchorName.setText(anchor.getNickname());
        // Replaces the avatar click listener from onCreateView with one that carries the anchor's
        // profile.
        binding.anchorAvatar.setOnClickListener(new AdClickListener(this, 9, anchor));
        // An empty avatar URL keeps whatever image the view already shows.
        if (!TextUtils.isEmpty(anchor.getAvatar())) {
            Glide.with(this).load(anchor.getAvatar()).into(binding.anchorAvatar);
        }
    }

    /** Enters the room once; LiveJoinCallback joins RTC and the RTM channel with the answer. */
    private void joinRoom() {
        // The flag is set before the request, so a second call made while the first is in flight
        // also returns.
        if (joined) {
            return;
        }
        joined = true;
        new ApiClient().api.liveIn(channelId)
                .compose(new RxFragmentTransformer<>(this))
                .subscribe(new app.ui.callback.LiveJoinCallback(this));
    }

    /** The RTM channel is joined (ConfirmCallback 0): the room shows, and the entrance is announced. */
    public void onChannelJoined() {
        // Dismisses the join spinner shown in onViewCreated.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        roomOpen = true;
        if (roomCallback != null) {
            roomCallback.run();
        }
        // Without the user's profile no entrance is announced, though the room still opens.
        if (currentUser == null) {
            return;
        }
        // The entrance message carries this user's uid, name, avatar, identifier and region to the
        // channel.
        LiveMsgEntity entity = new LiveMsgEntity();
        entity.setType(LiveMsgEntity.TYPE_LIVE_ENTER);
        entity.setUid(UserPrefs.getRtmUid());
        entity.setName(currentUser.getNickname());
        entity.setAvatar(currentUser.getAvatar());
        entity.setIdentifier(identifier);
        entity.setRegion(region);
        liveRoomSession.sendMessage(entity);
    }

    /** The RTM channel could not be joined (CountDownStartListener 2). */
    public void onChannelJoinFailed(int code) {
        // With code 5 and leaveType 0 the log grows by ...rtm_join_5, then finishLive adds
        // ...leave_0, then leaveChannel adds ...rtm_join_5.
        statusLog = statusLog + "...rtm_join_" + code;
        LiveRoomSession.showToast("加入频道失败");
        finishLive("rtm_join_" + code);
    }

    /** RTC joined (JoinSuccessTask): the speaker is on, and a video host shows the local preview. */
    public void onRtcJoined(String channel, int uid) {
        RtcEngine engine = liveRoomSession.rtcEngine;
        if (engine != null) {
            // isSpeakerOn starts true, so the first join turns the speakerphone on, and the button
            // image follows the flag.
            engine.setEnableSpeakerphone(isSpeakerOn);
        }
        updateSpeakerButton();
        // Only a host in live mode 1 that has a surface view shows the local preview.
        if (isHost && roomInfo.getLiveMode() == 1 && liveRoomSession.surfaceView != null) {
            liveSession.addRemoteView(liveRoomSession.surfaceView);
        }
    }

    /** The spinner shown while the room is joined (LiveJoinCallback dismisses it on failure). */
    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public void onConnectionLost() {
        // Only logs the loss and shows the toast.
        statusLog = statusLog + "...lost";
        showToast("网络连接已断开，正在重连");
    }

    // ---- messages

    public static boolean isAtBottom(RecyclerView recyclerView) {
        // canScrollVertically(1) is false at the bottom edge, so this is true when the last row is
        // fully shown or the list is too short to scroll.
        return !recyclerView.canScrollVertically(1);
    }

    public void addMessage(LiveMsgEntity entity) {
        // Passes along whether the list was at the bottom before this message was added.
        msgAdapter.addMessage(entity, isAtBottom(msgRecycler));
    }

    /** The user's own message is shown with the list scrolled to it. */
    public void addLocalMessage(LiveMsgEntity entity) {
        msgAdapter.addMessage(entity, true);
    }

    /** Hands a message to the barrage page beside this one, while barrage is on. */
    public void sendChannelMessage(LiveMsgEntity entity) {
        // The cast assumes that the host activity is a LiveRoomActivity.
        LiveRoomActivity activity = (LiveRoomActivity) getActivity();
        if (!barrageOn || activity == null || activity.getBarrageFragment() == null) {
            return;
        }
        Handler barrage = activity.getBarrageFragment().getHandler();
        // what is 1 and obj is the message; arg1 is 1 for the user's own messages and 0 for
        // others', and arg2 is 0.
        Message.obtain(barrage, 1, entity.getUid() == UserPrefs.getRtmUid() ? 1 : 0, 0, entity).sendToTarget();
    }

    public void handleSentMessage(LiveMsgEntity entity) {
        sendChannelMessage(entity);
    }

    public void onMessageSent(LiveMsgEntity entity) {
        sendChannelMessage(entity);
    }

    /** A message built here (gift, dispatcher) is shown once sent. */
    public void displayMessage(LiveMsgEntity entity) {
        // Gift messages also get the gift banner before going to the barrage.
        if (entity.hasGift()) {
            playMessageAnimation(entity);
        }
        sendChannelMessage(entity);
    }

    public boolean isForCurrentUser(LiveMsgEntity message) {
        // Compares the target with the stored RTM uid.
        return message.getTargetUid() == UserPrefs.getRtmUid();
    }

    public void showChatMessage(LiveMsgEntity message) {
        // Chat messages go to both the list and the barrage, while gifts below go only to the
        // list.
        addMessage(message);
        sendChannelMessage(message);
    }

    public void showGift(LiveMsgEntity message) {
        addMessage(message);
    }

    public void showPrivateMessage(LiveMsgEntity message) {
        // A target uid of 0 is shown to everyone; any other target is shown only to that user.
        if (message.getTargetUid() == 0 || isForCurrentUser(message)) {
            addMessage(message);
        }
    }

    public void showHelperMessage(LiveMsgEntity message) {
        // The helper message's audience replaces the viewer list wholesale, and its size becomes
        // the viewer count.
        rtmClient.getViewers().clear();
        rtmClient.getViewers().addAll(message.getAudience());
        rtmClient.notifyDataSetChanged();
        watchNumber = message.getAudience().size();
    }

    /** A linked chat started in the room (TaggedTask 6). */
    public void onRoomCreated(LiveMsgEntity message) {
        lmChannel = message.getLmChannel();
        isLinking = true;
        addMessage(message);
    }

    public void onVisit(LiveMsgEntity message) {
        // Each visit adds one until the next member-count or audience update overwrites the count.
        watchNumber++;
        addMessage(message);
    }

    public void onEasterEgg(LiveMsgEntity message) {
        addMessage(message);
        if (message.hasGift()) {
            playMessageAnimation(message);
        }
    }

    public void onForbidden(LiveMsgEntity message) {
        addMessage(message);
        showToast("您已被禁言");
    }

    public void setForbidden(boolean forbidden) {
        // After this call the two flags are always opposites.
        isChatDisabled = forbidden;
        canSpeak = !forbidden;
    }

    /** The anchor's remark name, when the user has given one. */
    public void showMarkName(MarkNickName mark) {
        // An empty remark keeps the name set from the profile.
        if (binding != null && !TextUtils.isEmpty(mark.getNickname())) {
            binding.anchorName.setText(mark.getNickname());
        }
    }

    // ---- banners

    /** The entrance style follows the user's consumption level. */
    public static int entranceStyleOf(LiveUserResp user) {
        // A null user or a negative level gives 0, and level 3 gives 3; EntranceView.play uses the
        // tip background for any style above 0.
        return user == null ? 0 : Math.max(user.getUser_consumption_level(), 0);
    }

    public void playAnimation(LiveMsgEntity message) {
        // While a banner runs, the entrance waits in animationQueue; this method never clears the
        // flag and never takes from the queue.
        if (isAnimating) {
            animationQueue.add(message);
            return;
        }
        isAnimating = true;
        animationView.setText(getString(R.string.live_channel_enter, message.getName()));
        animationView.setAlpha(1f);
        animationView.setVisibility(View.VISIBLE);
        // Slides in from the right edge: with a content width of 1080 px, translationX goes from
        // 1080 to 0 over 800 ms.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(animationView, "translationX", contentView.getWidth(), 0f);
        slideIn.setDuration(800);
        slideIn.addListener(new FadeOutListener(this));
        slideIn.start();
    }

    public void playMessageAnimation(LiveMsgEntity message) {
        if (isMessageAnimating) {
            messageQueue.add(message);
            return;
        }
        isMessageAnimating = true;
        TextView giftText = binding.giftText;
        // The banner count is the gift's count, or 1 for a message without a gift.
        int count = message.hasGift() ? message.getGift().getGiftCnt() : 1;
        giftText.setText(getString(R.string.live_channel_gift_banner, message.getName(), count));
        giftText.setVisibility(View.VISIBLE);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(giftText, "alpha", 0f, 1f);
        fadeIn.setDuration(2000);
        // The listener receives both the gift queue and the banner view.
        fadeIn.addListener(new MessageQueueAnimListener(this, messageQueue, giftText));
        fadeIn.start();
    }

    /** Entrance banners (TaggedTask 3) queue behind each other. */
    public final class EntranceView {
        public void play(LiveMsgEntity message, int style) {
            // A style above 0 gets the tip background and 0 gets the banner background; then the
            // shared entrance queue applies.
            animationView.setBackgroundResource(style > 0 ? R.color.live_channel_tip_bg : R.color.live_channel_banner_bg);
            playAnimation(message);
        }
    }

    /** The recommendation image the anchor pushes (TaggedTask 4). */
    public final class RecommendView {
        public void show(String imgUrl) {
            binding.recommendImage.setVisibility(View.VISIBLE);
            Glide.with(LiveChannelFragment.this).load(imgUrl).into(binding.recommendImage);
        }
    }

    /** The text input opens the compose page. */
    public final class InputPanel {
        public void open() {
            // Reuses switch listener 2 on the input text, as if that text had been tapped.
            new LiveChannelSwitchClickListener(LiveChannelFragment.this, 2).onClick(binding.inputText);
        }
    }

    // ---- voice chat with the anchor

    private void setIdentity(int value) {
        // Both fields always get the same value.
        identity = value;
        identifier = value;
    }

    /** Mode 0 is the anchor's timed chat (chat_type 1), mode 1 the plain link (chat_type 0). */
    public void startCall(int mode) {
        // The mode maps inversely, 0 to chat_type 1 and 1 to 0; the channel is refreshed from
        // channelId.
        channelInfo.setChat_type(mode == 0 ? 1 : 0);
        channelInfo.setChannel(channelId);
        AudioPermissionFunction audioPermission = new AudioPermissionFunction(this);
        // The requester reports three results; only granted and never are passed to
        // AudioPermissionFunction.
        new PermissionRequester(this).requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, (granted, denied, never) -> {
            audioPermission.invoke(granted, never);
            return null;
        });
    }

    /** The invitation dialog was confirmed (ConfirmCallback 1). */
    public void confirmInvite(int mode) {
        startCall(mode);
    }

    /** Joins the anchor's mic directly: the role change reaches ChatAccessCheckTask. */
    public void joinChat() {
        // The user becomes an LM audience member waiting in state 1 before the RTC role is changed
        // to 1.
        setIdentity(LiveMsgEntity.IDENTIFIER_LMAUDIENCE);
        setChatState(1);
        updateChatView(chatView, 0);
        liveManager.setRole(1);
    }

    /** Applies for the timed chat; InviteListener takes the answer. */
    public void applyChat(int type) {
        // The type becomes chatState directly while the answer is pending; InviteListener puts it
        // back to 0 on no_money or on an error.
        setChatState(type);
        new ApiClient().api.liveConnect(channelId, new LiveRequestBody(giftExtra))
                .compose(new RxFragmentTransformer<>(this))
                .subscribe(new InviteListener());
    }

    /** The application was accepted: the user waits for the anchor in the queue. */
    public static void handleInvite(LiveChannelFragment fragment) {
        // Moves to the waiting state and shows the server's message, if there is one, as a toast.
        fragment.setChatState(1);
        fragment.updateChatView(fragment.chatView, 0);
        if (!TextUtils.isEmpty(fragment.channelInfo.getMsg())) {
            fragment.showToast(fragment.channelInfo.getMsg());
        }
    }

    /** A paid chat first shows its price; its start button leads to onTipConfirmed. */
    public static void showCallPricePop(LiveChannelFragment fragment, String avatarUrl, String partnerAvatarUrl, int pricePerMinute) {
        // Nothing is shown when the activity is gone or finishing.
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        TextView content = new TextView(activity);
        content.setPadding(40, 40, 40, 40);
        content.setBackgroundResource(R.color.live_channel_tip_bg);
        content.setTextColor(activity.getColor(R.color.live_channel_text));
        // The price is shown divided by 100, so 150 reads 1.5 and 100 reads 1.0.
        content.setText(activity.getString(R.string.live_channel_price_pop, String.valueOf(pricePerMinute / 100f)));
        content.setOnClickListener(new CallPricePopupClickListener(fragment, avatarUrl, partnerAvatarUrl, pricePerMinute));
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is kept in callPricePop, and its dismissal goes to LiveRoomDismissListener.
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new LiveRoomDismissListener(fragment));
        fragment.callPricePop = popup;
        // Shown at the bottom of the page's root view.
        popup.showAtLocation(fragment.contentView, Gravity.BOTTOM, 0, 0);
    }

    public void onTipConfirmed() {
        // Starting from the price popup leads to the same waiting state as a free application.
        handleInvite(this);
    }

    public void onPopupDismissed() {
        LiveRoomActivity.ActivityHelper.notifyResumed(getActivity());
    }

    public void setChatState(int state) {
        chatState = state;
    }

    /** State 1 offers the call, 0 shows the wait, 2 the running chat. */
    public void updateChatView(View view, int state) {
        TextView text = (TextView) view;
        // State 2 shows calling with tool listener 3, the one the countdown also uses; states 0
        // and 1 keep action listener 1.
        if (state == 2) {
            text.setText(R.string.live_channel_calling);
            text.setOnClickListener(new LiveChannelToolClickListener(this, 3));
        } else {
            text.setText(state == 1 ? R.string.live_channel_call : R.string.live_channel_waiting);
            text.setOnClickListener(new LiveChannelActionClickListener(this, 1));
        }
    }

    public void updateCallState(boolean inCall) {
        isLinking = inCall;
        refreshCallView();
    }

    public void updateChatTime() {
        // A chatShortMin of 5 gives 300 seconds, for both the countdown and lmTime.
        remainingSeconds = chatShortMin * 60;
        lmTime = remainingSeconds;
    }

    public void refreshCallView() {
        // chatState 2 shows the call view, 1 the wait (view state 0) and 0 the offer (view state
        // 1); the countdown is visible only in state 2.
        updateChatView(chatView, chatState == 2 ? 2 : chatState == 1 ? 0 : 1);
        countdownView.setVisibility(chatState == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    /** The plain link chat runs without a limit. */
    public void startChat() {
        // 0 seconds makes onTick count up from startTime right away.
        beginChat(0);
    }

    /** The timed chat runs for the user's short-chat minutes. */
    public void startLinkChat() {
        beginChat(chatShortMin * 60);
    }

    private void beginChat(int seconds) {
        // The state is set before refreshCallView so that the countdown shows, and the clock's
        // base is taken as now.
        setChatState(2);
        remainingSeconds = seconds;
        lmTime = seconds;
        startTime = currentTime = (int) (System.currentTimeMillis() / 1000);
        refreshCallView();
        Vibrator vibrator = (Vibrator) requireContext().getSystemService(Context.VIBRATOR_SERVICE);
        // One 300 ms buzz now, then VibrateRunnable follows 300 ms later on the timer.
        if (vibrator != null) {
            vibrator.vibrate(300L);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new VibrateRunnable(LiveChannelFragment.this, vibrator, 0).run();
                }
            }, 300L);
        }
        // A tick that is already running is kept, so a second chat start does not make the clock
        // run twice as fast.
        if (tickTask == null) {
            tickTask = new ChannelTickTask(this);
            timer.schedule(tickTask, 1000L, 1000L);
        }
    }

    public void resetChat() {
        // chatState is left unchanged here; leaveMic sets it to 0 itself.
        remainingSeconds = 0;
        startTime = 0;
        isLinking = false;
        if (tickTask != null) {
            tickTask.cancel();
            tickTask = null;
        }
        countdownView.setVisibility(View.INVISIBLE);
    }

    /** The link request went out: the user is on the anchor's mic. */
    public void sendLinkRequest(LiveMsgEntity entity) {
        // The link channel is kept for the end message that finishChat sends.
        lmChannel = entity.getLmChannel();
        isLinking = true;
        startLinkChat();
    }

    /** The user hangs up (VoiceMarkDialogHandler): back to an audience member. */
    public void finishChat() {
        LiveMsgEntity entity = new LiveMsgEntity();
        // Tells the channel that the link on lmChannel has ended, before the mic is left locally.
        entity.setType(LiveMsgEntity.TYPE_LMEND);
        entity.setUid(UserPrefs.getRtmUid());
        entity.setLmChannel(lmChannel);
        liveRoomSession.sendMessage(entity);
        leaveMic();
    }

    /** Queue updates (TaggedTask 18) are read from the user's state. */
    public void initVoiceChat() {
        refreshState();
    }

    public void leaveMic() {
        // Reports switch result 0 through LiveChannelStatusCallback, then returns the identity,
        // the state and the views to those of a plain member.
        new LiveChannelStatusCallback(this, 0).onSwitchResult(0);
        setIdentity(isHost ? LiveMsgEntity.IDENTIFIER_BROADCASTER : LiveMsgEntity.IDENTIFIER_AUDIENCE);
        setChatState(0);
        resetChat();
        refreshCallView();
    }

    public void updateMaster() {
        refreshCallView();
    }

    public void onMicUpdate(LiveMsgEntity message) {
        lmChannel = message.getLmChannel();
        // Only lmStatus 4 counts as linking; any other status clears it.
        isLinking = message.getLmStatus() == 4;
    }

    public void onVoiceChatState(LiveMsgEntity message) {
        addMessage(message);
    }

    /** The anchor mutes the user (TaggedTask 20). */
    public void onMainMute(LiveMsgEntity message) {
        // Ignored unless the message targets this user and the engine exists.
        if (!isForCurrentUser(message) || liveManager.rtcEngine == null) {
            return;
        }
        isMuted = true;
        // Mutes only this user's local audio stream, and the button shows mic_off.
        liveManager.rtcEngine.muteLocalAudioStream(true);
        muteButton.setImageResource(R.drawable.mic_off);
    }

    /** Another user left RTC (LiveChannelPositionTask): the mic they held is free. */
    public void handlePosition(int uid) {
        // Any other uid leaving changes nothing.
        if (uid == masterRtmUid) {
            masterRtmUid = 0;
            isLinking = false;
            updateMaster();
        }
    }

    public void updateSpeakerButton() {
        binding.speakerButton.setImageResource(isSpeakerOn ? R.drawable.speaker_on : R.drawable.speaker_off);
    }

    /** The anchor's card menu: type 2 blocks the anchor. */
    public void handleAction(int type) {
        // Needs the anchor's RTM uid; without it the menu action does nothing.
        if (anchorInfo != null && anchorInfo.getRtm_uid() != null) {
            rtmClient.updateUserLimit(anchorInfo.getRtm_uid(), type, anchorInfo);
        }
    }

    public void showUserInfo(String userId) {
        // A non-numeric id shows a toast instead of throwing.
        try {
            rtmClient.showUserInfo(Integer.parseInt(userId), true);
        } catch (NumberFormatException e) {
            showToast("用户信息错误");
        }
    }

    /** Invites the user to talk with the anchor, at most three times a day (LiveJoinCallback). */
    public void showInviteDialog() {
        FragmentActivity activity = getActivity();
        // isStateSaved is checked because showing a DialogFragment after the state has been saved
        // throws.
        if (activity == null || activity.isFinishing() || anchorInfo == null || !isAdded() || isStateSaved()) {
            return;
        }
        PreferenceStore store = PreferenceStore.getInstance();
        long last = store.getLong("isShowLiveInviteTime", 0L);
        // The count restarts each local day. If the dialog was last shown yesterday, count is 0
        // and 1 is stored; on the third showing today, inviteNum 2 becomes 3.
        int count = UrlUtils.isSameLocalDay(last, System.currentTimeMillis(), TimeZone.getDefault()) ? store.getInt("inviteNum", 0) : 0;
        // PreferenceStore takes the value first and the key second.
        store.putInt(count + 1, "inviteNum");
        store.putLong(System.currentTimeMillis(), "isShowLiveInviteTime");
        new LiveInviteDialog(anchorInfo, new ConfirmCallback(1, this)).show(getChildFragmentManager(), "live_invite");
    }

    // ---- recharge

    private void showRecharge(String message) {
        // A null message becomes an empty string.
        String msg = message == null ? "" : message;
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // freeTime from the last application chooses the offer: above 0 the recharge callback,
        // otherwise the wallet callback.
        if (freeTime > 0) {
            DialogHelper.showWarmDialog(activity, 0, msg, new LiveChannelRechargeCallback(new LiveChannelRechargeHost()));
        } else {
            DialogHelper.showWarmDialog(activity, 0, msg, new LiveChannelWalletCallback(new LiveChannelWalletHost()));
        }
    }

    // ---- leaving

    public void onBackKeyPressed() {
        // For the host, back acts as the close button; for a viewer it leaves, with leaveType
        // marked 1.
        if (isHost) {
            onCloseClicked();
        } else {
            leaveType = 1;
            confirmLeave();
        }
    }

    /** The host closes the room after a confirmation. */
    public void onCloseClicked() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.live_channel_close_title)
                .setPositiveButton(R.string.live_channel_confirm, null)
                .setNegativeButton(R.string.live_channel_cancel, null)
                .create();
        closeDialog = dialog;
        // The buttons are wired after show because AlertDialog creates them only then; a listener
        // of its own also keeps a button from dismissing the dialog by itself.
        dialog.show();
        LiveChannelActionHandler handler = new LiveChannelActionHandler(this);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> handler.onConfirm(0));
        // Cancel goes to menu listener 4.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new LiveChannelMenuClickListener(this, 4));
    }

    /** A viewer leaves after a confirmation; back on it leaves too. */
    public void confirmLeave() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.live_channel_leave_title)
                .setPositiveButton(R.string.live_channel_leave, null)
                .setNegativeButton(R.string.live_channel_leave_stay, null)
                .create();
        leaveDialog = dialog;
        // Key events go to LiveChannelKeyListener while the dialog is up.
        dialog.setOnKeyListener(new LiveChannelKeyListener(this));
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new LiveChannelActionClickListener(this, 4));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> leaveDialog.dismiss());
    }

    /** The room is over: an end notice, and the page closes when it goes. */
    public void closeRoom() {
        // Set even when the notice cannot show, so that no more timer tasks are queued.
        stopped = true;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Repeated close signals show only one notice.
        if (endDialog != null && endDialog.isShowing()) {
            return;
        }
        // The notice cannot be cancelled, so only its button or code dismisses it.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.live_channel_end_title)
                .setPositiveButton(R.string.live_channel_confirm, null)
                .setCancelable(false)
                .create();
        endDialog = dialog;
        // However the notice goes away, the page leaves with the reason close_ followed by
        // closeReason, for example close_6 after handleHostOffline.
        dialog.setOnDismissListener(d -> leaveChannel("close_" + closeReason));
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new LiveChannelToolClickListener(this, 0));
    }

    public void exitRoom() {
        leaveChannel("exit_room");
    }

    public void leaveRoom(String reason) {
        leaveChannel(reason);
    }

    public void handleHostOffline(String reason) {
        closeReason = 6;
        // offlineReason and reason are appended to the log before the notice is shown.
        statusLog = statusLog + "...host_offline_" + offlineReason + reason;
        closeRoom();
    }

    public void handleCloseSignal() {
        closeReason = 123;
        closeRoom();
    }

    public void finishLive(String reason) {
        statusLog = statusLog + "...leave_" + leaveType;
        leaveChannel(reason);
    }

    /** Leaves RTC, the RTM channel and the room on the server, then closes the page. */
    public void leaveChannel(String reason) {
        // Only the first call leaves; later exits, dismissals and onDestroy do nothing more here.
        if (left) {
            return;
        }
        left = true;
        stopped = true;
        statusLog = statusLog + "..." + reason;
        // The room is left, so the next return to the app reopens none.
        UserPrefs.INSTANCE.clearLiveCache();
        // RTC is left only when an engine exists.
        if (liveRoomSession.rtcEngine != null) {
            liveRoomSession.leaveChannel();
        }
        // The server is told only if liveIn was requested, and the reply is ignored.
        if (joined) {
            new ApiClient().api.liveOut(channelId, new OffRequestBody(reason))
                    .subscribe(new ApiObserver<Object>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(Object response) {
                        }

                        @Override
                        public void onException(@NonNull ApiException e) {
                        }
                    });
        }
        // The page closes without waiting for the server call.
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    private Dialog buildMoreDialog(FragmentActivity activity) {
        Dialog dialog = new Dialog(activity);
        // The sheet is inflated with no parent because it becomes the dialog's content.
        View sheet = LayoutInflater.from(activity).inflate(R.layout.dialog_live_channel_more, null);
        dialog.setContentView(sheet);
        sheet.findViewById(R.id.more_background).setOnClickListener(new LiveChannelClickListener(this, 0));
        sheet.findViewById(R.id.more_wallet).setOnClickListener(new LiveChannelClickListener(this, 2));
        sheet.findViewById(R.id.more_cancel).setOnClickListener(new LiveChannelMenuClickListener(this, 3));
        return dialog;
    }

    // ---- nested types

    /** The RTM channel's listener: each message is handled on the UI thread by TaggedTask 13. */
    public final class ChannelListener implements RtmChannelListener {
        /**
         * outer exposes the fragment to whoever holds this listener, such as the TaggedTask below.
         */
        public final LiveChannelFragment outer = LiveChannelFragment.this;

        @Override
        public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
            // postOnUiThread queues the task on the main looper, where onDestroy's cleanup drops
            // any that are still pending.
            postOnUiThread(new TaggedTask(this, 13, message));
        }

        @Override
        public void onMemberCountUpdated(int memberCount) {
            // The member count replaces the viewer count directly.
            watchNumber = memberCount;
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
        }
    }

    /** The answer to applyChat: short of balance it offers recharge, else the price or the queue. */
    public final class InviteListener extends ApiObserver<LiveQiangEntity> {
        public final LiveChannelFragment outer = LiveChannelFragment.this;

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(LiveQiangEntity response) {
            // An answer that arrives after the page closed is ignored.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // The answer replaces channelInfo, including the chat type that startCall set.
            channelInfo = response;
            callPrice = channelInfo.getPrice();
            freeTime = channelInfo.getTime();
            // The chat counts as paid when the price is above 0.
            payCallEnabled = callPrice > 0;
            // no_money returns the state to 0, and a recharge offer shows the server's message.
            if ("no_money".equals(channelInfo.getStatus())) {
                setChatState(0);
                showRecharge(channelInfo.getMsg());
            } else {
                // Action 1 applies to a paid chat with both profiles known, for example price 150
                // with the self and anchor profiles loaded; otherwise action 0.
                new LiveChannelInviteAction(this, payCallEnabled && selfUser != null && otherUser != null ? 1 : 0).invoke();
            }
        }

        @Override
        public void onException(@NonNull ApiException e) {
            // An error returns the state to 0 and shows its message.
            setChatState(0);
            showToast(e.getMessage());
        }
    }

    /** The wallet offer (LiveChannelWalletCallback) of this page. */
    public final class LiveChannelWalletHost {
        public final LiveChannelFragment fragment = LiveChannelFragment.this;
    }

    /** The recharge offer (LiveChannelRechargeCallback) of this page. */
    public final class LiveChannelRechargeHost {
        public final LiveChannelFragment fragment = LiveChannelFragment.this;
    }

    /** One minute into the room, a tip invites the viewer to call the anchor. */
    public final class LiveChannelPollTimer {
        public final LiveChannelFragment fragment = LiveChannelFragment.this;
        public final LiveChannelFragment channelFragment = LiveChannelFragment.this;

        public void start() {
            // The task gets a one-shot Timer of its own.
            Timer once = new Timer();
            // Fires once, 60 seconds after the view was created.
            once.schedule(new LiveChannelTimerTask(this, once), 60_000L);
        }

        public void onTimeout() {
            // No tip is shown to the host, during an application or a chat, or when there is no
            // tip view.
            if (isHost || chatState != 0 || tipView == null) {
                return;
            }
            String text = getString(R.string.live_channel_poll_tip);
            String link = getString(R.string.live_channel_poll_link);
            SpannableString span = new SpannableString(text);
            // The link text is underlined where it occurs in the tip; when it is absent, indexOf
            // gives -1 and the tip stays plain.
            int start = text.indexOf(link);
            if (start >= 0) {
                span.setSpan(new UnderlineLinkSpan(LiveChannelFragment.this), start, start + link.length(), 0);
            }
            tipView.setText(span);
            tipView.setVisibility(View.VISIBLE);
            tipView.setOnClickListener(new ClickDispatchListener(19, this));
        }
    }
}
