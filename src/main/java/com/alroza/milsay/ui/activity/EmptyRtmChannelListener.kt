/*
 * Implements the RTM channel callbacks with empty bodies, so a channel can be joined without
 * acting on member counts, attribute updates, messages, joins or leaves.
 */
package com.alroza.milsay.ui.activity

import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmMessage

class EmptyRtmChannelListener : RtmChannelListener {
    override fun onMemberCountUpdated(memberCount: Int) {
    }

    override fun onAttributesUpdated(list: List<RtmChannelAttribute>) {
    }

    override fun onMessageReceived(rtmMessage: RtmMessage, rtmChannelMember: RtmChannelMember) {
    }

    override fun onMemberJoined(rtmChannelMember: RtmChannelMember) {
    }

    override fun onMemberLeft(rtmChannelMember: RtmChannelMember) {
    }
}
