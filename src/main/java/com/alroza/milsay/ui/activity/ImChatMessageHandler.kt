package com.alroza.milsay.ui.activity

import com.netease.nimlib.sdk.msg.model.IMMessage

/** 消息处理 Handler */
class ImChatMessageHandler(private val imChatActivity: ImChatActivity) : (IMMessage) -> Unit {
    override fun invoke(message: IMMessage) {
        // Sending goes through refreshSendLimitAndShowTips; ImChatSendAction queues and flushes the message.
        ImChatActivity.refreshSendLimitAndShowTips(imChatActivity, ImChatSendAction(imChatActivity, message))
    }
}
