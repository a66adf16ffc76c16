// Stand-in for the NIM SDK's MsgService: sending, history, recent contacts and unread counts of the logged-in account,
// answered by the in-process IM client and server.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** The chatting account when no chat is open. */
    String MSG_CHATTING_ACCOUNT_NONE = "";

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /** The chat open on screen: its messages don't raise its unread count. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    int getTotalUnreadCount();

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message);

    /** Up to limit messages of the anchor's chat older than the anchor, newest first; remote reads the server's copy. */
    InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean remote, boolean persist);

    InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids);

    /** Messages of one chat on this device whose text holds the keyword, newest first. */
    InvocationFuture<List<IMMessage>> searchMessage(SessionTypeEnum sessionType, String sessionId, String keyword);

    void updateIMMessageStatus(IMMessage message);

    InvocationFuture<Void> revokeMessage(IMMessage message);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    void updateRecent(RecentContact contact);

    void deleteRecentContact(RecentContact contact);

    /** Deletes the chat's messages on this device. */
    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /** Deletes the logged-in account's copy of the chat on the server. */
    void clearServerHistory(String account, SessionTypeEnum sessionType);
}
