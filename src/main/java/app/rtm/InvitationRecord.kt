/*
 * Serializable payload that CallEventListener posts on the event bus. Either constructor copies
 * the invitation's channelId and keeps the state argument rather than the invitation's own state.
 * That argument is 0 for refused, accepted or cancelled events and the error code for failures.
 * Caller or callee id, content and response are read only into locals, so the record carries just
 * the channel id and that code.
 */
package app.rtm

import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import java.io.Serializable

/**
 * 邀请对象数据
 */
class InvitationRecord : Serializable {
    var channelId: String
    val state: Int

    constructor(remoteInvitation: RemoteInvitation, state: Int) {
        channelId = ""
        var callerId: String = ""
        var content: String = ""
        var response: String = ""
        callerId.isBlank()
        content.isBlank()
        if (channelId.isBlank()) {
            channelId = ""
        }
        response.isBlank()
        callerId = remoteInvitation.callerId
        content = remoteInvitation.content
        channelId = remoteInvitation.channelId
        response = remoteInvitation.response
        remoteInvitation.state
        this.state = state
    }

    constructor(localInvitation: LocalInvitation, state: Int) {
        channelId = ""
        var calleeId: String = ""
        var content: String = ""
        var response: String = ""
        calleeId.isBlank()
        content.isBlank()
        if (channelId.isBlank()) {
            channelId = ""
        }
        response.isBlank()
        calleeId = localInvitation.calleeId
        content = localInvitation.content
        channelId = localInvitation.channelId
        response = localInvitation.response
        localInvitation.state
        this.state = state
    }
}
