/*
 * Hands each message to ImChatActivity.refreshSendLimitAndShowTips together with an
 * ImChatAddMessageCallback built for it.
 */
package com.alroza.milsay.ui.activity

import com.netease.nimlib.sdk.msg.model.IMMessage

class ImChatOutgoingHandler(val activity: ImChatActivity) : (IMMessage) -> Unit {
    override fun invoke(msg: IMMessage) {
        ImChatActivity.refreshSendLimitAndShowTips(activity, ImChatAddMessageCallback(activity, msg) as () -> Unit)
    }
}
