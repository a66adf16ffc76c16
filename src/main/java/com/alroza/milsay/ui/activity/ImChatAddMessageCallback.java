/*
 * Zero-argument Kotlin function that queues one IMMessage on ImChatActivity, then flushes and
 * scrolls, taking the same steps as ImChatAddMessageAction.
 */
package com.alroza.milsay.ui.activity;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.LinkedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ImChatAddMessageCallback extends Lambda implements Function0 {
    public final ImChatActivity activity;
    public final IMMessage message;

    public ImChatAddMessageCallback(ImChatActivity imChatActivity, IMMessage message) {
        super(0);
        this.activity = imChatActivity;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        // The queue is read from the activity at call time, so a queue created after construction
        // is still used.
        LinkedList linkedList = this.activity.pendingMessages;
        if (linkedList != null) {
            linkedList.add(this.message);
        }
        this.activity.flushPendingMessages();
        this.activity.scrollToBottom();
        return Unit.INSTANCE;
    }
}
