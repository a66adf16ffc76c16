/*
 * Confirm-dialog handler that wipes a one-to-one chat in ImChatActivity when the user confirms;
 * cancelling does nothing. It clears the session's history on the NIM server and locally, empties
 * the adapter's message list, redraws the list, and posts a refresh string on the
 * "chat_message_data" bus for any listeners.
 */
package com.alroza.milsay.ui.activity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import app.adapter.ChatMessageAdapter;
import app.callback.ConfirmDialogListener;
import app.helper.LiveBusHelper;

public final class ImChatClearHistoryListener implements ConfirmDialogListener {
    public final ImChatActivity activity;

    public ImChatClearHistoryListener(ImChatActivity imChatActivity) {
        this.activity = imChatActivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        int i = ImChatActivity.ZERO_VALUE;
        ImChatActivity imChatActivity = this.activity;
        imChatActivity.getClass();
        ((MsgService) NIMClient.getService(MsgService.class)).clearServerHistory(imChatActivity.sessionId, SessionTypeEnum.P2P);
        NIMClient.getService(MsgService.class).clearChattingHistory(imChatActivity.sessionId, SessionTypeEnum.P2P);
        // Adapter and list may each be null and are checked separately, so the stored history is
        // still cleared for a screen with no loaded messages.
        if (imChatActivity.messageAdapter != null) {
            if (imChatActivity.messageAdapter.messages != null) {
                imChatActivity.messageAdapter.messages.clear();
            }
        }
        ChatMessageAdapter chatMessageAdapter = imChatActivity.messageAdapter;
        if (chatMessageAdapter != null) {
            // The redraw is needed because the list was changed in place without telling the
            // adapter.
            chatMessageAdapter.notifyDataSetChanged();
        }
        LiveBusHelper.postString("chat_message_data", "refresh_chat_message_data");
    }
}
