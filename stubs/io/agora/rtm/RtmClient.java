// Stand-in for Agora RTM's io.agora.rtm.RtmClient (the SDK and its server can't be had here): a
// small working replacement, in memory and in process. Clients created in one process log in,
// see each other online, share channels and send each other call invitations through RtmServer.
// Tokens are kept but not checked (there is no token server); logs are not written.
package io.agora.rtm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RtmClient {
    private final String appId;
    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(this);
    /** Channels of this client that are joined, left on logout. */
    final List<RtmChannel> joinedChannels = new ArrayList<>();
    /** Logged-in user id, null while logged out. */
    String userId;
    private String token;

    private RtmClient(String appId, RtmClientListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        return new RtmClient(appId, listener);
    }

    String key(String id) {
        return appId + "/" + id;
    }

    boolean isLoggedIn() {
        return userId != null;
    }

    void notifyState(int state, int reason) {
        if (listener != null) {
            listener.onConnectionStateChanged(state, reason);
        }
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (isLoggedIn()) {
            RtmServer.fail(callback, RtmServer.ERR_FAILURE, "already logged in as " + this.userId);
            return;
        }
        notifyState(2, 1);
        if (userId == null || userId.trim().isEmpty()) {
            notifyState(1, 3);
            RtmServer.fail(callback, RtmServer.ERR_INVALID_ARGUMENT, "empty user id");
            return;
        }
        this.token = token;
        this.userId = userId;
        RtmClient previous = RtmServer.putOnline(this);
        if (previous != null) {
            previous.dropSession();
            previous.notifyState(5, 8);
        }
        notifyState(3, 2);
        RtmServer.succeed(callback, null);
    }

    public void logout(ResultCallback<Void> callback) {
        if (!isLoggedIn()) {
            RtmServer.fail(callback, RtmServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        RtmServer.removeOnline(this);
        dropSession();
        notifyState(1, 6);
        RtmServer.succeed(callback, null);
    }

    /** Leaves every joined channel and forgets the user, as the server does for a lost session. */
    private void dropSession() {
        for (RtmChannel channel : new ArrayList<>(joinedChannels)) {
            channel.leave(null);
        }
        userId = null;
    }

    public void renewToken(String token, ResultCallback<Void> callback) {
        if (!isLoggedIn()) {
            RtmServer.fail(callback, RtmServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        this.token = token;
        RtmServer.succeed(callback, null);
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        if (channelId == null || channelId.isEmpty()) {
            return null;
        }
        return new RtmChannel(this, channelId, listener);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    public void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> callback) {
        if (!isLoggedIn()) {
            RtmServer.fail(callback, RtmServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Map<String, Boolean> status = new HashMap<>();
        for (String peerId : peerIds) {
            status.put(peerId, RtmServer.findOnline(this, peerId) != null);
        }
        RtmServer.succeed(callback, status);
    }

    /** Returns 0; the replacement keeps no log file. */
    public int setLogFile(String path) {
        return path == null || path.isEmpty() ? -2 : 0;
    }

    /**
     * The filter is ignored and 0 is always returned, while the Agora SDK sets the log level from
     * it.
     */
    public int setLogFilter(int filter) {
        return 0;
    }

    /**
     * The size is ignored and 0 is always returned, while the Agora SDK checks it against an
     * allowed range and rejects other values.
     */
    public int setLogFileSize(int sizeKb) {
        return 0;
    }
}
