// Stand-in for Agora RTM's io.agora.rtm.RtmChannelMember: one user in an RtmChannel of the
// in-memory replacement in this folder.
package io.agora.rtm;

public class RtmChannelMember {
    private final String userId;
    private final String channelId;

    RtmChannelMember(String userId, String channelId) {
        this.userId = userId;
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannelId() {
        return channelId;
    }
}
