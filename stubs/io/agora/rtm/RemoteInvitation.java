// Stand-in for Agora RTM's io.agora.rtm.RemoteInvitation: a call invitation as its callee
// receives it from RtmCallManager (in-memory replacement in this folder). States: 1 received,
// 3 refused, 4 accepted, 5 canceled by the caller.
package io.agora.rtm;

public class RemoteInvitation {
    final LocalInvitation local;
    final RtmCallManager calleeManager;
    private final String callerId;
    private String response = "";
    int state = 1;

    RemoteInvitation(LocalInvitation local, RtmCallManager calleeManager, String callerId) {
        this.local = local;
        this.calleeManager = calleeManager;
        this.callerId = callerId;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getContent() {
        return local.getContent();
    }

    public String getChannelId() {
        return local.getChannelId();
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public int getState() {
        return state;
    }
}
