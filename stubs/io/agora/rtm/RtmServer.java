// Part of the stand-in for Agora RTM (io.agora.rtm; the SDK and its signalling server can't be
// had here): the in-memory, in-process "server" that the RtmClient, RtmChannel and RtmCallManager
// replacements in this folder share. It knows who is logged in and who is in which channel.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state is static and lives only in this process, so clients in other processes or on other
 * devices never see each other, unlike the Agora service.
 */
final class RtmServer {
    static final int ERR_FAILURE = 1;
    static final int ERR_INVALID_ARGUMENT = 2;
    static final int ERR_NOT_LOGGED_IN = 102;
    /** onLocalInvitationFailure code: the callee is not logged in. */
    static final int INVITATION_ERR_PEER_OFFLINE = 1;

    /** Logged-in clients by app id and user id. */
    private static final Map<String, RtmClient> online = new HashMap<>();
    /** Joined channel handles by app id and channel id. */
    private static final Map<String, List<RtmChannel>> channels = new HashMap<>();

    private RtmServer() {
    }

    /** Puts the client online and returns the client that held the same user id before, if any. */
    static synchronized RtmClient putOnline(RtmClient client) {
        RtmClient previous = online.put(client.key(client.userId), client);
        return previous == client ? null : previous;
    }

    static synchronized void removeOnline(RtmClient client) {
        online.remove(client.key(client.userId), client);
    }

    static synchronized RtmClient findOnline(RtmClient asker, String userId) {
        return online.get(asker.key(userId));
    }

    /** Adds the handle to its channel and returns the members that were there before. */
    static synchronized List<RtmChannel> join(RtmChannel channel) {
        List<RtmChannel> members = channels.computeIfAbsent(channel.key(), k -> new ArrayList<>());
        List<RtmChannel> before = new ArrayList<>(members);
        members.add(channel);
        return before;
    }

    /** Removes the handle from its channel and returns the members that stay. */
    static synchronized List<RtmChannel> leave(RtmChannel channel) {
        List<RtmChannel> members = channels.get(channel.key());
        if (members == null) {
            return new ArrayList<>();
        }
        members.remove(channel);
        if (members.isEmpty()) {
            channels.remove(channel.key());
        }
        return new ArrayList<>(members);
    }

    static synchronized List<RtmChannel> members(RtmChannel channel) {
        List<RtmChannel> members = channels.get(channel.key());
        return members == null ? new ArrayList<>() : new ArrayList<>(members);
    }

    static <T> void fail(ResultCallback<T> callback, int code, String description) {
        if (callback != null) {
            callback.onFailure(new ErrorInfo(code, description));
        }
    }

    static <T> void succeed(ResultCallback<T> callback, T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
