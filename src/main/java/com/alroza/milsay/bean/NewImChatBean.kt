/*
 * Wraps an IM message; when the message is null it counts as not received.
 */
package com.alroza.milsay.bean

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

data class NewImChatBean(var message: IMMessage? = null) {
    fun isReceivedMessage() = message?.direct == MsgDirectionEnum.In

}
