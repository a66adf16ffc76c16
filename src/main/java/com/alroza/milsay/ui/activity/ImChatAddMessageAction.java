/*
 * Deferred action that appends one IMMessage to ImChatActivity's pending queue, when that queue
 * exists, then asks the activity to flush the queue and scroll to the bottom.
 */
package com.alroza.milsay.ui.activity;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.LinkedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ImChatAddMessageAction extends Lambda implements Function0 {
    public final ImChatActivity activity;
    public final IMMessage message;

    public ImChatAddMessageAction(ImChatActivity imChatActivity, IMMessage iMMessage) {
        super(0);
        this.activity = imChatActivity;
        this.message = iMMessage;
    }

    @Override
    public final Object invoke() {
        LinkedList linkedList = this.activity.pendingMessages;
        if (linkedList != null) {
            linkedList.add(this.message);
        }
        // Flush and scroll run even when the queue is null, so nothing is added but the list still
        // moves to its end.
        this.activity.flushPendingMessages();
        this.activity.scrollToBottom();
        return Unit.INSTANCE;
    }
}
