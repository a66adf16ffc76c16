/*
 * Sends the text typed in the chat activity's input as a peer-to-peer IM text message to the
 * activity's current session. invoke reads the session id and the input text, and stops if either
 * is empty. It treats one fixed input as a local switch instead of a message. Otherwise it builds
 * the message and adds the vendor push payload, then either hands it to ImChatMessageHandler
 * directly or sends it through the SDK's MsgService.
 */
package com.alroza.milsay.ui.activity

import android.widget.Toast

import com.alroza.milsay.MyApplication
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

import app.helper.ImMessageLogCallbackAlt
import app.helper.PushPayloadBuilder
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs

class SendMessageAction(
        val activity: ImChatActivity
) : Function0<Unit> {
    override operator fun invoke(): Unit {

        val pushPayloadBuilder = PushPayloadBuilder.instance
        val sessionId = activity.sessionId
        val content = activity.binding.nameInput.text.toString()
        val messageCallback = ImChatMessageHandler(activity)
        val errorCallback = ImChatErrorHandler(activity)
        if (sessionId.isNullOrEmpty() || content.isNullOrEmpty()) {
            return
        }
        val agent = "*1216*"
        // Matching input only sets the stored flag and shows a toast, and is never sent.
        if (content.equals(agent)) {
            PreferenceStore.getInstance().putBoolean("isSetAgentes", true)
            Toast.makeText(MyApplication.getInstance(), "代理开启", Toast.LENGTH_SHORT).show()
            return
        }
        // 创建文本消息
        val msgs = MessageBuilder.createTextMessage(
                sessionId,
                SessionTypeEnum.P2P,
                content
        )
        PushPayloadBuilder.addVendorPushPayload(msgs)
        // When chat is disabled, the success handler gets the message locally and the SDK is never
        // called; otherwise ImMessageLogCallbackAlt routes the send result to the success or error
        // handler.
        if (!UserPrefs.isChatEnabled()) {
            messageCallback.invoke(msgs)
        } else {
            NIMClient.getService(
                    MsgService::class.java
            ).sendMessage(
                    msgs,
                    false
            ).setCallback(
                    ImMessageLogCallbackAlt(
                            messageCallback,
                            msgs,
                            errorCallback
                    )
            )
        }
        return
    }
}
