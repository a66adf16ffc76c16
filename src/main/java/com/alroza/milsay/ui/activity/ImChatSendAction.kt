/*
 * Queues the message on the activity, flushes the queue, then clears the input box.
 */
package com.alroza.milsay.ui.activity

import com.netease.nimlib.sdk.msg.model.IMMessage

/** 发送消息 Action：加入待发送队列并清空输入框 */
class ImChatSendAction(private val chatActivity: ImChatActivity, private val message: IMMessage) :
    () -> Unit {
    override fun invoke() {
        // If pendingMessages is null the message is not queued, but the flush and the clear still
        // run.
        chatActivity.pendingMessages?.add(message)
        chatActivity.flushPendingMessages()
        chatActivity.binding.nameInput.setText("")
    }
}
