// Stand-in for Agora RTC's io.agora.rtc.IRtcEngineEventHandler: the callbacks that the RtcEngine
// stand-in in this folder makes; each does nothing unless the app overrides it.
package io.agora.rtc;

/**
 * Like Agora's class, every callback here is empty until overridden, but this stub has fewer
 * callbacks, and its stats types have far fewer fields.
 */
public abstract class IRtcEngineEventHandler {
    public static class RtcStats {
        /** Seconds in the channel. */
        public int totalDuration;
    }

    public static class RemoteAudioStats {
        public int uid;
        public int quality;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onConnectionLost() {
    }

    public void onLocalAudioStateChanged(int state, int error) {
    }

    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onAudioRouteChanged(int routing) {
    }

    public void onRequestToken() {
    }

    public void onError(int err) {
    }
}
