// Stand-in for the NIM SDK's client: the services that NIMClient.getService hands out, with the logged-in account's
// store on this device (messages, chat list with unread counts, fetched profiles) and the observers, talking to the
// in-process IM server (NimServer). NIMClient uses one of them; another one is a second client of the same process.
package com.netease.nimlib;

import android.content.Context;
import android.net.Uri;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.mixpush.MixPushServiceObserve;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.RecentContactImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class NimCore implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, UserService,
        FriendService, MixPushServiceObserve {
    static final int BAD_REQUEST = 414;
    static final int NOT_ALLOWED = 403;
    static final int REVOKE_TOO_LATE = 508;
    static final int NOT_LOGGED_IN = 1000;
    /** A sent message can be revoked for two minutes. */
    static final long REVOKE_WINDOW = 2 * 60 * 1000L;

    private static final NimCore APP_CLIENT = new NimCore();
    private static Context context;
    private static MsgAttachmentParser attachmentParser;

    /** What the client keeps on this device for one account. */
    private static final class Store {
        final List<IMMessageImpl> messages = new ArrayList<>();
        final Map<String, RecentContactImpl> recents = new HashMap<>();
        final Map<String, NimUserInfo> users = new HashMap<>();
    }

    private final Map<String, Store> stores = new HashMap<>();
    private String account;
    private StatusCode status = StatusCode.UNLOGIN;
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    private final List<Observer<? super StatusCode>> statusObservers = new ArrayList<>();
    private final List<Observer<? super List<IMMessage>>> receiveObservers = new ArrayList<>();
    private final List<Observer<? super IMMessage>> msgStatusObservers = new ArrayList<>();
    private final List<Observer<? super List<RecentContact>>> recentObservers = new ArrayList<>();

    /** The client of the app (NIMClient). */
    public static NimCore get() {
        return APP_CLIENT;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    static File storageDir() {
        return context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
    }

    /** Turns an attachment's JSON back into its class; custom ones go through the parser the app registered. */
    public static MsgAttachment parseAttachment(MsgTypeEnum type, String json) {
        if (json == null) {
            return null;
        }
        switch (type) {
            case image:
                return ImageAttachment.fromJson(json);
            case audio:
                return AudioAttachment.fromJson(json);
            case custom:
                return attachmentParser == null ? null : attachmentParser.parse(json);
            default:
                return null;
        }
    }

    public String account() {
        return account;
    }

    public StatusCode status() {
        return status;
    }

    private Store store() {
        Store store = stores.get(account);
        if (store == null) {
            store = new Store();
            stores.put(account, store);
        }
        return store;
    }

    private RecentContactImpl recent(Store store, String contactId) {
        RecentContactImpl contact = store.recents.get(contactId);
        if (contact == null) {
            contact = new RecentContactImpl(contactId, SessionTypeEnum.P2P);
            store.recents.put(contactId, contact);
        }
        return contact;
    }

    private IMMessageImpl find(Store store, String uuid) {
        for (IMMessageImpl message : store.messages) {
            if (message.getUuid().equals(uuid)) {
                return message;
            }
        }
        return null;
    }

    private static <T> void observe(List<Observer<? super T>> observers, Observer<? super T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    private static <T> void notify(List<Observer<? super T>> observers, T event) {
        for (Observer<? super T> observer : new ArrayList<>(observers)) {
            observer.onEvent(event);
        }
    }

    private void setStatus(StatusCode status) {
        this.status = status;
        notify(statusObservers, status);
    }

    // ---- AuthService / AuthServiceObserver

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || info.getAccount() == null) {
            return NimFuture.failed(BAD_REQUEST);
        }
        setStatus(StatusCode.LOGINING);
        int code = NimServer.login(info.getAccount(), info.getToken(), this);
        if (code != NimServer.OK) {
            setStatus(StatusCode.PWD_ERROR);
            return NimFuture.failed(code);
        }
        account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        receive(NimServer.takeOffline(account));
        return NimFuture.success(info);
    }

    @Override
    public void logout() {
        NimServer.logout(this);
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<? super StatusCode> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    // ---- receiving

    /** Messages the server hands to this client: stored, counted unread, told to the observers. */
    void receive(List<NimServer.Packet> packets) {
        if (packets.isEmpty()) {
            return;
        }
        Store store = store();
        List<IMMessage> received = new ArrayList<>();
        Set<RecentContact> changed = new LinkedHashSet<>();
        for (NimServer.Packet packet : packets) {
            IMMessageImpl message = toMessage(packet);
            store.messages.add(message);
            RecentContactImpl contact = recent(store, packet.from);
            contact.setLastMessage(message);
            if (packet.countsUnread && !packet.from.equals(chattingAccount)) {
                contact.setUnreadCount(contact.getUnreadCount() + 1);
            }
            received.add(message);
            changed.add(contact);
        }
        notify(receiveObservers, received);
        notify(recentObservers, new ArrayList<>(changed));
    }

    /** The message as this account sees it; its file is read where the server stored it, or fetched from its web address. */
    private IMMessageImpl toMessage(NimServer.Packet packet) {
        boolean out = account.equals(packet.from);
        IMMessageImpl message = new IMMessageImpl(packet.uuid, packet.peerOf(account), SessionTypeEnum.P2P, packet.from,
                packet.type, out ? MsgDirectionEnum.Out : MsgDirectionEnum.In,
                out ? MsgStatusEnum.success : MsgStatusEnum.unread, packet.time);
        message.setContent(packet.content);
        message.setFromNick(packet.fromNick);
        message.setPushPayload(packet.pushPayload);
        if (!packet.countsUnread) {
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            message.setConfig(config);
        }
        MsgAttachment attachment = parseAttachment(packet.type, packet.attachJson);
        message.setAttachment(attachment);
        String url = attachment instanceof ImageAttachment ? ((ImageAttachment) attachment).getUrl()
                : attachment instanceof AudioAttachment ? ((AudioAttachment) attachment).getUrl() : null;
        if (url != null) {
            String path = url.startsWith("http") ? download(url) : Uri.parse(url).getPath();
            boolean present = path != null && new File(path).isFile();
            if (attachment instanceof ImageAttachment) {
                ((ImageAttachment) attachment).setPath(present ? path : null);
            } else {
                ((AudioAttachment) attachment).setPath(present ? path : null);
            }
            message.setAttachStatus(present ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
        }
        return message;
    }

    /** A file kept at a web address is fetched onto this device once, as the SDK preloads a received attachment. */
    private static String download(String url) {
        File local = new File(storageDir(), "nim-downloads/" + UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)));
        if (local.isFile()) return local.getPath();
        try (InputStream in = new URL(url).openStream()) {
            local.getParentFile().mkdirs();
            Files.copy(in, local.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return local.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /** A message taken back by its sender. */
    void dropMessage(String uuid, String sessionId) {
        Store store = store();
        IMMessageImpl dropped = find(store, uuid);
        if (dropped == null) {
            return;
        }
        store.messages.remove(dropped);
        RecentContactImpl contact = store.recents.get(sessionId);
        if (contact == null) {
            return;
        }
        if (dropped.getDirect() == MsgDirectionEnum.In && dropped.getStatus() == MsgStatusEnum.unread
                && contact.getUnreadCount() > 0) {
            contact.setUnreadCount(contact.getUnreadCount() - 1);
        }
        if (uuid.equals(contact.getLastUuid())) {
            List<IMMessageImpl> left = sessionMessages(store, sessionId);
            if (left.isEmpty()) {
                store.recents.remove(sessionId);
                return;
            }
            contact.setLastMessage(left.get(left.size() - 1));
        }
        notify(recentObservers, Collections.<RecentContact>singletonList(contact));
    }

    // ---- MsgService: sending

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (!(message instanceof IMMessageImpl) || message.getSessionId() == null) {
            return NimFuture.failed(BAD_REQUEST);
        }
        IMMessageImpl sent = (IMMessageImpl) message;
        Store store = store();
        if (status != StatusCode.LOGINED) {
            sent.setStatus(MsgStatusEnum.fail);
            notify(msgStatusObservers, sent);
            return NimFuture.failed(NOT_LOGGED_IN);
        }
        sent.setFromAccount(account);
        sent.setStatus(MsgStatusEnum.sending);
        if (find(store, sent.getUuid()) == null) {
            store.messages.add(sent);
        }
        MsgAttachment attachment = sent.getAttachment();
        int code;
        try {
            upload(attachment);
            CustomMessageConfig config = sent.getConfig();
            code = NimServer.send(new NimServer.Packet(sent.getUuid(), account, sent.getSessionId(), sent.getMsgType(),
                    sent.getContent(), attachment == null ? null : attachment.toJson(true), sent.getTime(),
                    config == null || config.enableUnreadCount, sent.getPushPayload()));
        } catch (IOException e) {
            sent.setStatus(MsgStatusEnum.fail);
            sent.setAttachStatus(AttachStatusEnum.fail);
            notify(msgStatusObservers, sent);
            return NimFuture.exception(e);
        }
        boolean ok = code == NimServer.OK;
        sent.setInBlackList(code == NimServer.BLACKLISTED);
        sent.setStatus(ok ? MsgStatusEnum.success : MsgStatusEnum.fail);
        if (attachment instanceof ImageAttachment || attachment instanceof AudioAttachment) {
            sent.setAttachStatus(ok ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
        }
        RecentContactImpl contact = recent(store, sent.getSessionId());
        contact.setLastMessage(sent);
        notify(msgStatusObservers, sent);
        notify(recentObservers, Collections.<RecentContact>singletonList(contact));
        return ok ? NimFuture.<Void>success(null) : NimFuture.<Void>failed(code);
    }

    /** A message's file goes to the server first; its address is what the receiver gets. */
    private static void upload(MsgAttachment attachment) throws IOException {
        if (attachment instanceof ImageAttachment) {
            ImageAttachment image = (ImageAttachment) attachment;
            if (image.getUrl() == null) {
                image.setUrl(NimServer.storeFile(image.getPath()));
            }
        } else if (attachment instanceof AudioAttachment) {
            AudioAttachment audio = (AudioAttachment) attachment;
            if (audio.getUrl() == null) {
                audio.setUrl(NimServer.storeFile(audio.getPath()));
            }
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    @Override
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        if (sessionId == null || message == null) {
            return NimFuture.failed(BAD_REQUEST);
        }
        // No screen of the app reads receipts, so the server keeps none; the request is only checked.
        return status == StatusCode.LOGINED ? NimFuture.<Void>success(null) : NimFuture.<Void>failed(NOT_LOGGED_IN);
    }

    @Override
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        if (message == null) {
            return NimFuture.failed(BAD_REQUEST);
        }
        if (status != StatusCode.LOGINED) {
            return NimFuture.failed(NOT_LOGGED_IN);
        }
        if (!account.equals(message.getFromAccount()) || message.getStatus() == MsgStatusEnum.fail) {
            return NimFuture.failed(NOT_ALLOWED);
        }
        if (System.currentTimeMillis() - message.getTime() > REVOKE_WINDOW) {
            return NimFuture.failed(REVOKE_TOO_LATE);
        }
        NimServer.revoke(message.getUuid(), account, message.getSessionId());
        dropMessage(message.getUuid(), message.getSessionId());
        return NimFuture.success(null);
    }

    // ---- MsgService: history

    private static List<IMMessageImpl> sessionMessages(Store store, String sessionId) {
        List<IMMessageImpl> messages = new ArrayList<>();
        for (IMMessageImpl message : store.messages) {
            if (message.getSessionId().equals(sessionId)) {
                messages.add(message);
            }
        }
        Collections.sort(messages, Comparator.comparingLong(IMMessage::getTime));
        return messages;
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean remote, boolean persist) {
        if (anchor == null || anchor.getSessionId() == null) {
            return NimFuture.failed(BAD_REQUEST);
        }
        Store store = store();
        List<IMMessage> chat = new ArrayList<>();
        if (remote) {
            if (status != StatusCode.LOGINED) {
                return NimFuture.failed(NOT_LOGGED_IN);
            }
            for (NimServer.Packet packet : NimServer.history(account, anchor.getSessionId())) {
                IMMessageImpl local = find(store, packet.uuid);
                IMMessageImpl message = local != null ? local : toMessage(packet);
                if (local == null && persist) {
                    store.messages.add(message);
                }
                chat.add(message);
            }
            Collections.sort(chat, Comparator.comparingLong(IMMessage::getTime));
        } else {
            chat.addAll(sessionMessages(store, anchor.getSessionId()));
        }
        int end = 0;
        while (end < chat.size() && !chat.get(end).getUuid().equals(anchor.getUuid())
                && chat.get(end).getTime() <= anchor.getTime()) {
            end++;
        }
        List<IMMessage> page = new ArrayList<>(chat.subList(Math.max(0, end - limit), end));
        Collections.reverse(page);
        return NimFuture.success(page);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessageImpl message : store().messages) {
            if (uuids != null && uuids.contains(message.getUuid())) {
                found.add(message);
            }
        }
        return NimFuture.success(found);
    }

    @Override
    public InvocationFuture<List<IMMessage>> searchMessage(SessionTypeEnum sessionType, String sessionId, String keyword) {
        if (sessionId == null || keyword == null || keyword.isEmpty()) {
            return NimFuture.failed(BAD_REQUEST);
        }
        List<IMMessage> found = new ArrayList<>();
        for (IMMessageImpl message : sessionMessages(store(), sessionId)) {
            if (message.getMsgType() == MsgTypeEnum.text && message.getContent().contains(keyword)) {
                found.add(0, message);
            }
        }
        return NimFuture.success(found);
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        IMMessageImpl stored = message == null ? null : find(store(), message.getUuid());
        if (stored != null) {
            stored.setStatus(message.getStatus());
        }
    }

    @Override
    public void clearChattingHistory(String sessionId, SessionTypeEnum sessionType) {
        store().messages.removeIf(message -> message.getSessionId().equals(sessionId));
    }

    @Override
    public void clearServerHistory(String sessionId, SessionTypeEnum sessionType) {
        if (account != null && sessionId != null) {
            NimServer.clearHistory(account, sessionId);
        }
    }

    // ---- MsgService: chat list and unread counts

    @Override
    public void setChattingAccount(String chatting, SessionTypeEnum sessionType) {
        chattingAccount = chatting == null ? MSG_CHATTING_ACCOUNT_NONE : chatting;
    }

    @Override
    public int getTotalUnreadCount() {
        int total = 0;
        for (RecentContactImpl contact : store().recents.values()) {
            total += contact.getUnreadCount();
        }
        return total;
    }

    @Override
    public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        RecentContactImpl contact = store().recents.get(sessionId);
        if (contact != null && contact.getUnreadCount() != 0) {
            contact.setUnreadCount(0);
            notify(recentObservers, Collections.<RecentContact>singletonList(contact));
        }
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> contacts = new ArrayList<>(store().recents.values());
        Collections.sort(contacts, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return NimFuture.success(contacts);
    }

    @Override
    public void updateRecent(RecentContact contact) {
        RecentContactImpl stored = contact == null ? null : store().recents.get(contact.getContactId());
        if (stored != null) {
            stored.setTag(contact.getTag());
            notify(recentObservers, Collections.<RecentContact>singletonList(stored));
        }
    }

    @Override
    public void deleteRecentContact(RecentContact contact) {
        if (contact != null) {
            store().recents.remove(contact.getContactId());
        }
    }

    // ---- MsgServiceObserve

    @Override
    public void observeReceiveMessage(Observer<? super List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<? super IMMessage> observer, boolean register) {
        observe(msgStatusObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<? super List<RecentContact>> observer, boolean register) {
        observe(recentObservers, observer, register);
    }

    // ---- UserService / FriendService / MixPushServiceObserve

    @Override
    public NimUserInfo getUserInfo(String userAccount) {
        return store().users.get(userAccount);
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        if (status != StatusCode.LOGINED) {
            return NimFuture.failed(NOT_LOGGED_IN);
        }
        List<NimUserInfo> infos = new ArrayList<>();
        for (String userAccount : accounts) {
            if (NimServer.isRegistered(userAccount)) {
                NimUserInfo info = new NimUserInfo(NimServer.name(userAccount));
                store().users.put(userAccount, info);
                infos.add(info);
            }
        }
        return NimFuture.success(infos);
    }

    @Override
    public boolean isInBlackList(String other) {
        return account != null && NimServer.isBlackListed(account, other);
    }

    @Override
    public void observeMixPushToken(Observer<? super String> observer, boolean register) {
        // No vendor push service runs in process: no token is ever issued to observe.
    }
}
