// Stand-in for Agora RTM's io.agora.rtm.RtmCallManager (the SDK and its server can't be had
// here): call invitations between RtmClients of one process. An invitation sent by one client
// reaches the RtmCallEventListener of the client logged in as the callee; accept, refuse and cancel
// are reported on both sides.
package io.agora.rtm;

public class RtmCallManager {
    private final RtmClient client;
    private RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(this, calleeId);
    }

    /**
     * The result callback and the listeners on both sides run synchronously on the calling thread
     * before this returns, where the Agora SDK reports them later on its own thread; an unanswered
     * invitation also never expires here, while the SDK fails it after a timeout.
     */
    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (!client.isLoggedIn()) {
            RtmServer.fail(callback, RtmServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (invitation == null || invitation.callerManager != this || invitation.state != 0
                || invitation.getCalleeId() == null || invitation.getCalleeId().isEmpty()) {
            RtmServer.fail(callback, RtmServer.ERR_INVALID_ARGUMENT, "invalid invitation");
            return;
        }
        invitation.state = 1;
        RtmServer.succeed(callback, null);
        RtmClient callee = RtmServer.findOnline(client, invitation.getCalleeId());
        if (callee == null) {
            invitation.state = 6;
            if (listener != null) {
                listener.onLocalInvitationFailure(invitation, RtmServer.INVITATION_ERR_PEER_OFFLINE);
            }
            return;
        }
        RtmCallManager calleeManager = callee.getRtmCallManager();
        invitation.remote = new RemoteInvitation(invitation, calleeManager, client.userId);
        invitation.state = 2;
        if (listener != null) {
            listener.onLocalInvitationReceivedByPeer(invitation);
        }
        if (calleeManager.listener != null) {
            calleeManager.listener.onRemoteInvitationReceived(invitation.remote);
        }
    }

    /** Checks that the remote invitation is this callee's and still open; fails the callback if not. */
    private boolean canAnswer(RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (invitation == null || invitation.calleeManager != this) {
            RtmServer.fail(callback, RtmServer.ERR_INVALID_ARGUMENT, "invalid invitation");
            return false;
        }
        if (invitation.state != 1) {
            RtmServer.fail(callback, RtmServer.ERR_FAILURE, "invitation no longer open");
            return false;
        }
        return true;
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (!canAnswer(invitation, callback)) {
            return;
        }
        invitation.state = 4;
        LocalInvitation local = invitation.local;
        local.state = 3;
        local.response = invitation.getResponse();
        RtmServer.succeed(callback, null);
        if (listener != null) {
            listener.onRemoteInvitationAccepted(invitation);
        }
        if (local.callerManager.listener != null) {
            local.callerManager.listener.onLocalInvitationAccepted(local, local.response);
        }
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (!canAnswer(invitation, callback)) {
            return;
        }
        invitation.state = 3;
        LocalInvitation local = invitation.local;
        local.state = 4;
        local.response = invitation.getResponse();
        RtmServer.succeed(callback, null);
        if (listener != null) {
            listener.onRemoteInvitationRefused(invitation);
        }
        if (local.callerManager.listener != null) {
            local.callerManager.listener.onLocalInvitationRefused(local, local.response);
        }
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (invitation == null || invitation.callerManager != this) {
            RtmServer.fail(callback, RtmServer.ERR_INVALID_ARGUMENT, "invalid invitation");
            return;
        }
        if (invitation.state != 1 && invitation.state != 2) {
            RtmServer.fail(callback, RtmServer.ERR_FAILURE, "invitation no longer open");
            return;
        }
        invitation.state = 5;
        RtmServer.succeed(callback, null);
        if (listener != null) {
            listener.onLocalInvitationCanceled(invitation);
        }
        RemoteInvitation remote = invitation.remote;
        if (remote != null) {
            remote.state = 5;
            if (remote.calleeManager.listener != null) {
                remote.calleeManager.listener.onRemoteInvitationCanceled(remote);
            }
        }
    }
}
