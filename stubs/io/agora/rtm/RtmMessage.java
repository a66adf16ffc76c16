// Stand-in for Agora RTM's io.agora.rtm.RtmMessage: a text message of the in-memory replacement
// in this folder; the server time is set when a channel delivers it.
package io.agora.rtm;

public class RtmMessage {
    private String text = "";
    long serverReceivedTs;

    RtmMessage() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getServerReceivedTs() {
        return serverReceivedTs;
    }

    /** Messages are delivered only to members online at the time, so none is offline. */
    public boolean isOfflineMessage() {
        return false;
    }
}
