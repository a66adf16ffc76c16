/*
 * Builds a peer-to-peer audio message from a recorded file and its duration and attaches a vendor
 * push payload. When UserPrefs.isChatEnabled() is false, the message goes straight to
 * ImChatIncomingHandler. Otherwise it is sent through the NIM MsgService, with
 * ImMessageNoLogCallbackAlt wrapping ImChatIncomingHandler for success and
 * ImChatSystemMessageHandler for failure.
 */
package com.alroza.milsay.ui.activity

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import app.helper.ImMessageNoLogCallbackAlt
import app.helper.PushPayloadBuilder
import app.net.callback.UserPrefs
import java.io.File

class AudioMessageSender(private val activity: ImChatActivity) : Function2<File?, Long, Unit> {
    override fun invoke(file: File?, duration: Long) {
        // Reading the lazy value initializes the shared builder before addVendorPushPayload uses
        // it.
        PushPayloadBuilder.instanceLazy.value

        val sessionId = activity.sessionId
        val sendingWrapper = ImChatIncomingHandler(activity)
        val failedHandler = ImChatSystemMessageHandler(activity)
        // A null or empty session id, or a missing file, ends the call with nothing built or sent.
        if (sessionId.isNullOrEmpty() || file == null) return

        val message: IMMessage = MessageBuilder.createAudioMessage(
            sessionId,
            SessionTypeEnum.P2P,
            file,
            duration,
        )
        PushPayloadBuilder.addVendorPushPayload(message)

        if (!UserPrefs.isChatEnabled()) {
            sendingWrapper.invoke(message)
            return
        }

        NIMClient.getService(MsgService::class.java)
            .sendMessage(message, false)
            .setCallback(ImMessageNoLogCallbackAlt(
                sendingWrapper,
                message,
                failedHandler
            ))
    }
}
