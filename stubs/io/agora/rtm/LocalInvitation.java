// Stand-in for Agora RTM's io.agora.rtm.LocalInvitation: a call invitation as its caller holds it,
// made by RtmCallManager (in-memory replacement in this folder). States: 0 idle, 1 sent,
// 2 received by the callee, 3 accepted, 4 refused, 5 canceled, 6 failed.
package io.agora.rtm;

public class LocalInvitation {
    final RtmCallManager callerManager;
    private final String calleeId;
    private String content = "";
    private String channelId = "";
    String response = "";
    int state;
    /** What the callee received, null until delivered. */
    RemoteInvitation remote;

    LocalInvitation(RtmCallManager callerManager, String calleeId) {
        this.callerManager = callerManager;
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getResponse() {
        return response;
    }

    public int getState() {
        return state;
    }
}
