// Stand-in for Agora RTM's io.agora.rtm.RtmChannel (the SDK and its server can't be had here): one
// client's handle on a channel of the in-memory replacement in this folder. Joining and leaving
// are reported to the other members, and a message is delivered to every other member's listener.
package io.agora.rtm;

import java.util.List;

public class RtmChannel {
    private final RtmClient client;
    private final String channelId;
    private RtmChannelListener listener;
    private boolean joined;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    String key() {
        return client.key(channelId);
    }

    public String getId() {
        return channelId;
    }

    private RtmChannelMember self() {
        return new RtmChannelMember(client.userId, channelId);
    }

    public void join(ResultCallback<Void> callback) {
        if (!client.isLoggedIn()) {
            RtmServer.fail(callback, RtmServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (joined) {
            RtmServer.fail(callback, RtmServer.ERR_FAILURE, "already joined " + channelId);
            return;
        }
        joined = true;
        client.joinedChannels.add(this);
        List<RtmChannel> others = RtmServer.join(this);
        RtmServer.succeed(callback, null);
        for (RtmChannel other : others) {
            if (other.listener != null) {
                other.listener.onMemberJoined(self());
                other.listener.onMemberCountUpdated(others.size() + 1);
            }
        }
        if (listener != null) {
            listener.onMemberCountUpdated(others.size() + 1);
        }
    }

    public void leave(ResultCallback<Void> callback) {
        if (!joined) {
            RtmServer.fail(callback, RtmServer.ERR_FAILURE, "not in " + channelId);
            return;
        }
        RtmChannelMember member = self();
        joined = false;
        client.joinedChannels.remove(this);
        List<RtmChannel> staying = RtmServer.leave(this);
        RtmServer.succeed(callback, null);
        for (RtmChannel other : staying) {
            if (other.listener != null) {
                other.listener.onMemberLeft(member);
                other.listener.onMemberCountUpdated(staying.size());
            }
        }
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        if (!joined) {
            RtmServer.fail(callback, RtmServer.ERR_NOT_LOGGED_IN, "not in " + channelId);
            return;
        }
        // The time comes from this process's clock when the message is sent, not from a server
        // that received it as in the Agora SDK.
        message.serverReceivedTs = System.currentTimeMillis();
        RtmChannelMember from = self();
        RtmServer.succeed(callback, null);
        for (RtmChannel other : RtmServer.members(this)) {
            if (other != this && other.listener != null) {
                other.listener.onMessageReceived(message, from);
            }
        }
    }

    /** Leaves the channel if joined and drops the listener; the handle is not used again. */
    public void release() {
        if (joined) {
            leave(null);
        }
        listener = null;
    }
}
