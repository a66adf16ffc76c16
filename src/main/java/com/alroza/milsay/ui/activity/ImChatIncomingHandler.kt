/*
 * Hands each received message to ImChatActivity.refreshSendLimitAndShowTips together with an
 * ImChatAddMessageAction built for it.
 */
package com.alroza.milsay.ui.activity

import com.netease.nimlib.sdk.msg.model.IMMessage

class ImChatIncomingHandler(val activity: ImChatActivity) : (IMMessage) -> Unit {
    override fun invoke(msg: IMMessage) {
        ImChatActivity.refreshSendLimitAndShowTips(activity, ImChatAddMessageAction(activity, msg) as () -> Unit)
    }
}
