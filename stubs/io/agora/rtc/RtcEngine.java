// Stand-in for Agora RTC's io.agora.rtc.RtcEngine. The real engine is a native media library that
// drives the microphone, speaker and camera; its served build (io.agora.rtc:full-sdk 3.4.0) can't
// load under Robolectric (its Android .so files need libOpenSLES). This plain stand-in moves no
// audio or video: it checks the calls and calls the event handler back as the engine does, for
// every engine of this process in the same channel (join, user joined/offline, mute, role, audio
// route, network quality, leave).
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins, leaves, role changes, mutes and route changes call the handlers back on the caller's
 * thread before the method returns. Agora's engine calls back on its own thread instead. No audio
 * or video moves, so nothing here is measured. Other engines in the same process that are in the
 * same channel are told of one another through the static channel map.
 */
public class RtcEngine {
    public static final int ERR_INVALID_ARGUMENT = -2;
    public static final int ERR_NOT_INITIALIZED = -7;

    /** Joined engines by channel name. */
    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    private static RtcEngine current;
    private static int nextUid = 1000000;

    private final IRtcEngineEventHandler handler;
    private boolean destroyed;
    private int profile;
    private int role = Constants.CLIENT_ROLE_BROADCASTER;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean audioMuted;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config == null || config.mContext == null || config.mEventHandler == null) {
            throw new IllegalArgumentException("context and event handler are required");
        }
        // One engine an app: the same app creating again gets its engine back, still in its channel.
        for (List<RtcEngine> joined : channels.values())
            for (RtcEngine engine : joined)
                if (engine.handler == config.mEventHandler) return current = engine;
        current = new RtcEngine(config.mEventHandler);
        return current;
    }

    /** Destroys the engine made last: it leaves its channel and accepts no further calls. */
    public static synchronized void destroy() {
        if (current != null) {
            current.leaveChannel();
            current.destroyed = true;
            current = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** Seen by the others in the channel: always in communication, only as host when broadcasting. */
    private boolean visible() {
        return profile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING || role == Constants.CLIENT_ROLE_BROADCASTER;
    }

    private static synchronized List<RtcEngine> others(RtcEngine self) {
        List<RtcEngine> list = new ArrayList<>();
        if (self.channel != null && channels.containsKey(self.channel)) {
            list.addAll(channels.get(self.channel));
            list.remove(self);
        }
        return list;
    }

    public int setChannelProfile(int profile) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        this.profile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return ERR_INVALID_ARGUMENT;
        }
        int oldRole = this.role;
        boolean wasVisible = visible();
        this.role = role;
        if (channel != null && oldRole != role) {
            handler.onClientRoleChanged(oldRole, role);
            for (RtcEngine other : others(this)) {
                if (!wasVisible && visible()) other.handler.onUserJoined(uid, elapsed());
                if (wasVisible && !visible()) other.handler.onUserOffline(uid, Constants.USER_OFFLINE_BECOME_AUDIENCE);
            }
        }
        return 0;
    }

    private int elapsed() {
        return (int) (System.currentTimeMillis() - joinedAt);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (channelName == null || channelName.isEmpty() || channel != null) {
            return ERR_INVALID_ARGUMENT;
        }
        List<RtcEngine> before;
        synchronized (RtcEngine.class) {
            this.uid = optionalUid != 0 ? optionalUid : nextUid++;
            this.channel = channelName;
            this.joinedAt = System.currentTimeMillis();
            List<RtcEngine> members = channels.computeIfAbsent(channelName, k -> new ArrayList<>());
            before = new ArrayList<>(members);
            members.add(this);
        }
        handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
        // Elapsed is always 0 here. In Agora's callback it is the milliseconds from the
        // joinChannel call until this callback.
        handler.onJoinChannelSuccess(channelName, uid, 0);
        // Quality is always QUALITY_EXCELLENT and is reported only on joining. Agora's engine
        // measures quality and keeps reporting it while in the channel.
        handler.onNetworkQuality(0, Constants.QUALITY_EXCELLENT, Constants.QUALITY_EXCELLENT);
        for (RtcEngine other : before) {
            if (other.visible()) {
                handler.onUserJoined(other.uid, 0);
                handler.onNetworkQuality(other.uid, Constants.QUALITY_EXCELLENT, Constants.QUALITY_EXCELLENT);
                if (other.audioMuted) handler.onUserMuteAudio(other.uid, true);
            }
            if (visible()) other.handler.onUserJoined(uid, other.elapsed());
        }
        return 0;
    }

    public int leaveChannel() {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (channel == null) {
            return 0;
        }
        List<RtcEngine> staying = others(this);
        synchronized (RtcEngine.class) {
            List<RtcEngine> members = channels.get(channel);
            members.remove(this);
            if (members.isEmpty()) channels.remove(channel);
        }
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = elapsed() / 1000;
        channel = null;
        handler.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL);
        handler.onLeaveChannel(stats);
        if (visible()) {
            for (RtcEngine other : staying) other.handler.onUserOffline(uid, Constants.USER_OFFLINE_QUIT);
        }
        return 0;
    }

    public int renewToken(String token) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (token == null || token.isEmpty()) return ERR_INVALID_ARGUMENT;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        this.audioMuted = muted;
        if (visible()) {
            for (RtcEngine other : others(this)) other.handler.onUserMuteAudio(uid, muted);
        }
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean speakerphone) {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    public int setEnableSpeakerphone(boolean speakerphone) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        handler.onAudioRouteChanged(speakerphone ? Constants.AUDIO_ROUTE_SPEAKERPHONE : Constants.AUDIO_ROUTE_EARPIECE);
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (volume < 0 || volume > 400) return ERR_INVALID_ARGUMENT;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (volume < 0 || volume > 400) return ERR_INVALID_ARGUMENT;
        return 0;
    }

    /** Accepted; the stand-in has no audio to measure, so no volume reports follow. */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    /** Accepted; the stand-in has no voice to change. */
    public int setLocalVoiceChanger(int voiceChanger) {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    public int enableAudio() {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    public int enableVideo() {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    public int disableVideo() {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        if (destroyed) return ERR_NOT_INITIALIZED;
        if (configuration == null) return ERR_INVALID_ARGUMENT;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    public int startPreview() {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    public int stopPreview() {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }
}
