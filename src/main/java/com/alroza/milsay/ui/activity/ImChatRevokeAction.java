/*
 * A one-argument Kotlin lambda that takes a message position in the chat adapter and asks the IM
 * message service to revoke the message at that position. The revoke result goes to a
 * MessageRevokeCallback that receives the activity and the position, and invoke always returns
 * Unit.
 */
package com.alroza.milsay.ui.activity;

import com.alroza.milsay.bean.NewImChatBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.adapter.ChatMessageAdapter;
import kotlin.jvm.internal.Lambda;

public final class ImChatRevokeAction extends Lambda implements Function1 {

    public final ImChatActivity activity;

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        ImChatActivity imChatActivity = this.activity;
        IMMessage iMMessage = null;
        NewImChatBean newImChatBean;
        ArrayList messages;
        // Runs only when an adapter exists and the position is below its item count; e.g. position
        // 5 with 5 items returns Unit at once.
        if (!(imChatActivity.messageAdapter == null || intValue >= imChatActivity.messageAdapter.getItemCount())) {
            ChatMessageAdapter chatMessageAdapter = imChatActivity.messageAdapter;
            if (!(chatMessageAdapter == null || (messages = chatMessageAdapter.messages) == null || (newImChatBean = (NewImChatBean) messages.get(intValue)) == null)) {
                iMMessage = newImChatBean.getMessage();
            }
            // A null list entry or a bean without a message leaves iMMessage null and skips the
            // revoke.
            if (iMMessage != null) {
                NIMClient.getService(MsgService.class).revokeMessage(iMMessage).setCallback(new MessageRevokeCallback(imChatActivity, intValue));
            }
        }
        return Unit.INSTANCE;
    }

    public ImChatRevokeAction(ImChatActivity imChatActivity) {
        super(1);
        this.activity = imChatActivity;
    }
}
