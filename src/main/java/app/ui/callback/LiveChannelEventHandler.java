/*
 * Receives Agora RTC engine events for the live channel fragment and routes them two ways.
 * Lifecycle events are posted to the UI thread as task objects that hold this handler: user
 * offline, join, role change, connection lost, errors and remote video start. A rejoin is instead
 * announced directly as a type-17 channel message. Quality-related events are kept only when the
 * fragment's preEntity has role 1. They write into the fragment's localQuality or remoteQuality
 * holder, then post an integer code naming the event to the agora_check_quality bus.
 */
package app.ui.callback;

import android.annotation.SuppressLint;

import app.helper.LiveBusHelper;
import app.net.callback.UserPrefs;
import app.rtc.JoinSuccessTask;

import com.alroza.milsay.bean.LiveMsgEntity;
import com.alroza.milsay.ui.activity.VoiceNetworkQualityTask;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.Objects;

/**
 * 声网音频事件回调
 */
public final class LiveChannelEventHandler extends IRtcEngineEventHandler {

    public final LiveChannelFragment fragment;

    public LiveChannelEventHandler(LiveChannelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * @param i 用户UID
     */
    @Override
    public final void onUserOffline(int i, int i1) {
        super.onUserOffline(i, i1);
        // Offline reason 2 is dropped; any other reason goes to the UI thread as a
        // VoiceNetworkQualityTask with mode 1, carrying the uid and reason.
        if (i1 == 2) {
            return;
        }
        fragment.postOnUiThread(new VoiceNetworkQualityTask(this, i, i1, 1));
    }

    @Override
    public final void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        // Join handling is deferred to the UI thread through JoinSuccessTask, which receives this
        // handler together with the joined channel and uid.
        fragment.postOnUiThread(new JoinSuccessTask(this, channel, uid));
    }

    @Override
    public final void onClientRoleChanged(int oldRole, int newRole) {
        super.onClientRoleChanged(oldRole, newRole);
        // The old and new roles are handed to ChatAccessCheckTask on the UI thread, so
        // role-dependent checks run there and not inside the callback.
        fragment.postOnUiThread(new ChatAccessCheckTask(this, oldRole, newRole));
    }

    @Override
    public final void onConnectionLost() {
        super.onConnectionLost();
        fragment.postOnUiThread(fragment::onConnectionLost);
    }

    @Override
    public final void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onRejoinChannelSuccess(channel, uid, elapsed);
        // Nothing is announced without a self user, because the message's name, uid and avatar all
        // come from it.
        if (fragment.selfUser == null) return;
        // Unlike the other lifecycle events, this is not posted: the message is built, added
        // locally and sent to peers on the thread that delivers the callback.
        LiveMsgEntity entity = new LiveMsgEntity();
        entity.setType(17);
        entity.setName(fragment.selfUser.getNickname());
        entity.setUid(fragment.selfUser.getRtm_uid());
        entity.setTargetUid(uid);//此处是Agora的语音UID
        entity.setAvatar(fragment.selfUser.getAvatar());
        fragment.addMessage(entity);
        fragment.msgManager.sendMessage(entity);
    }

    @Override
    public final void onLeaveChannel(RtcStats rtcStats) {
        super.onLeaveChannel(rtcStats);
    }

    @Override
    public final void onUserJoined(int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
    }

    @Override
    public final void onAudioRouteChanged(int routing) {

        // Route changes are recorded only when preEntity has role 1; the stored routing is
        // followed by code 6 on the quality bus.
        boolean isYou = fragment.preEntity != null && fragment.preEntity.getRole() == 1;
        if (!isYou) {
            return;
        }

        fragment.localQuality.setRouting(routing);
        LiveBusHelper.postInt(6, "agora_check_quality");

    }

    /**
     * 网络状况变化回调
     *
     * @param state  当前网络状态
     * @param reason 状态变化原因
     */
    @Override
    public final void onConnectionStateChanged(int state, int reason) {
        boolean isYou = fragment.preEntity != null && fragment.preEntity.getRole() == 1;
        if (!isYou) {
            return;
        }

        // State and reason are stored before code 8 is posted, so a reader of localQuality sees
        // both values from the same event.
        fragment.localQuality.setNetState(state);
        fragment.localQuality.setNetReason(reason);
        LiveBusHelper.postInt(8, "agora_check_quality");
    }

    /**
     * 本地音频设备状态变化
     */
    @Override
    public final void onLocalAudioStateChanged(int state, int errorCode) {
        boolean isYou = fragment.preEntity != null && fragment.preEntity.getRole() == 1;
        if (!isYou) {
            return;
        }

        // The device state and its error code are stored together before code 7 is posted.
        fragment.localQuality.setLocalAudioState(state);
        fragment.localQuality.setLocalAudioError(errorCode);
        LiveBusHelper.postInt(7, "agora_check_quality");

    }

    /**
     * 错误回调
     */
    @Override
    public final void onError(int err) {
        super.onError(err);
        // Errors reuse RemoteStreamRunnable with mode 1, passing the error code as its second
        // argument in place of a uid.
        fragment.postOnUiThread(new RemoteStreamRunnable(this, err, 1));
    }

    @Override
    public final void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        // Only remote video state 1 is forwarded, as RemoteStreamRunnable mode 0 with the uid;
        // every other state is ignored.
        if (state == 1) {
            fragment.postOnUiThread(new RemoteStreamRunnable(this, uid, 0));
        }
    }

    /**
     * 网络状态质量回调
     *
     * @param uid         用户的ID
     * @param txquality   发送质量
     * @param rxquality   接收质量
     */
    @SuppressLint("NewApi")
    @Override
    public final void onNetworkQuality(int uid, int txquality, int rxquality) {

        boolean isYou = fragment.preEntity != null && fragment.preEntity.getRole() == 1;
        if (!isYou) {
            return;
        }

        // The code treats uid 0 as the local user, so that update posts code 5; any other uid
        // updates remoteQuality and posts code 2.
        if (uid == 0) {
            fragment.localQuality.setTxQuality(txquality);
            fragment.localQuality.setRxQuality(rxquality);
            LiveBusHelper.postInt(5, "agora_check_quality");
        } else {
            fragment.remoteQuality.setTxQuality(txquality);
            fragment.remoteQuality.setRxQuality(rxquality);
            LiveBusHelper.postInt(2, "agora_check_quality");
        }

    }

    /**
     * 远端用户暂停或恢复发送音频流回调
     *
     * @param uid   用户的ID
     * @param muted 是否静音
     */
    @SuppressLint("NewApi")
    @Override
    public final void onUserMuteAudio(int uid, boolean muted) {
        boolean isYou = fragment.preEntity != null && fragment.preEntity.getRole() == 1;
        if (!isYou) {
            return;
        }

        // Objects.equals compares the boxed Agora uid with the stored RTM uid, so a match needs
        // getRtmUid to yield an Integer of the same value; every other uid counts as remote.
        if (Objects.equals(uid, UserPrefs.getRtmUid())) {
            fragment.localQuality.setMuted(muted);
        } else {
            fragment.remoteQuality.setMuted(muted);
        }
        // Code 0 is posted after either the local or the remote mute flag changes.
        LiveBusHelper.postInt(0, "agora_check_quality");
    }

    /**
     * 远端用户音频流统计回调
     *
     * @param stats 官方提供的音频统计信息
     */
    @SuppressLint("NewApi")
    @Override
    public final void onRemoteAudioStats(RemoteAudioStats stats) {
        boolean isYou = fragment.preEntity != null && fragment.preEntity.getRole() == 1;
        if (!isYou) {
            return;
        }

        // The same uid test as the mute handler decides the target: local stats post code 4 and
        // remote stats post code 1.
        if (Objects.equals(stats.uid, UserPrefs.getRtmUid())) {
            // 设置我的语音数据
            fragment.localQuality.setRemoteAudioStatus(stats);
            LiveBusHelper.postInt(4, "agora_check_quality");
        } else {
            // 设置对方的语音数据
            fragment.remoteQuality.setRemoteAudioStatus(stats);
            LiveBusHelper.postInt(1, "agora_check_quality");
        }

    }

}
