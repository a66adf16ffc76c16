// Stand-in for the NIM cloud, the IM server: in memory, in process. The app's backend registers IM accounts and
// tokens here; clients (NimCore) log in, send messages that it keeps in each account's copy of the chat and hands to
// the receiver at once when logged in, else at its next login; it stores sent files.
package com.netease.nimlib;

import android.net.Uri;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class NimServer {
    static final int OK = 200;
    static final int AUTH_FAILED = 302;
    static final int NOT_FOUND = 404;
    static final int BLACKLISTED = 7101;

    /** One message as the server keeps and routes it: the attachment as its JSON. */
    static final class Packet {
        final String uuid;
        final String from;
        final String to;
        final MsgTypeEnum type;
        final String content;
        final String attachJson;
        final long time;
        final boolean countsUnread;
        final Map<String, Object> pushPayload;
        String fromNick;

        Packet(String uuid, String from, String to, MsgTypeEnum type, String content, String attachJson, long time,
               boolean countsUnread, Map<String, Object> pushPayload) {
            this.uuid = uuid;
            this.from = from;
            this.to = to;
            this.type = type;
            this.content = content;
            this.attachJson = attachJson;
            this.time = time;
            this.countsUnread = countsUnread;
            this.pushPayload = pushPayload;
        }

        /** The other account of the chat, seen from owner. */
        String peerOf(String owner) {
            return owner.equals(from) ? to : from;
        }
    }

    private static final class Account {
        String token;
        String name;
        final Set<String> blackList = new HashSet<>();
        final List<Packet> history = new ArrayList<>();
        final List<Packet> offline = new ArrayList<>();
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, NimCore> online = new HashMap<>();

    private NimServer() {
    }

    /** The app's backend creates an IM account, or gives it a new token and name. */
    public static synchronized void registerAccount(String accid, String token, String name) {
        Account account = accounts.get(accid);
        if (account == null) {
            account = new Account();
            accounts.put(accid, account);
        }
        account.token = token;
        account.name = name;
    }

    /** The app's backend puts account on owner's blacklist, or takes it off. */
    public static synchronized void setBlackList(String owner, String account, boolean black) {
        Account holder = accounts.get(owner);
        if (holder != null) {
            if (black) {
                holder.blackList.add(account);
            } else {
                holder.blackList.remove(account);
            }
        }
    }

    static synchronized int login(String accid, String token, NimCore client) {
        Account account = accounts.get(accid);
        if (account == null || account.token == null || !account.token.equals(token)) {
            return AUTH_FAILED;
        }
        online.values().remove(client);
        online.put(accid, client);
        return OK;
    }

    static synchronized void logout(NimCore client) {
        online.values().remove(client);
    }

    /** The messages kept for accid while it was not logged in; they are handed over once. */
    static synchronized List<Packet> takeOffline(String accid) {
        Account account = accounts.get(accid);
        if (account == null) {
            return Collections.emptyList();
        }
        List<Packet> packets = new ArrayList<>(account.offline);
        account.offline.clear();
        return packets;
    }

    static synchronized boolean isRegistered(String accid) {
        return accounts.containsKey(accid);
    }

    static synchronized String name(String accid) {
        Account account = accounts.get(accid);
        return account == null ? null : account.name;
    }

    static synchronized boolean isBlackListed(String owner, String account) {
        Account holder = accounts.get(owner);
        return holder != null && holder.blackList.contains(account);
    }

    static int send(Packet packet) {
        NimCore receiver;
        synchronized (NimServer.class) {
            Account sender = accounts.get(packet.from);
            Account target = accounts.get(packet.to);
            if (sender == null || target == null) {
                return NOT_FOUND;
            }
            if (target.blackList.contains(packet.from)) {
                return BLACKLISTED;
            }
            packet.fromNick = sender.name;
            sender.history.add(packet);
            if (target != sender) {
                target.history.add(packet);
            }
            receiver = packet.to.equals(packet.from) ? null : online.get(packet.to);
            if (receiver == null && target != sender) {
                target.offline.add(packet);
            }
        }
        if (receiver != null) {
            receiver.receive(Collections.singletonList(packet));
        }
        return OK;
    }

    /** accid's copy of its chat with peer, oldest first. */
    static synchronized List<Packet> history(String accid, String peer) {
        List<Packet> packets = new ArrayList<>();
        Account account = accounts.get(accid);
        if (account != null) {
            for (Packet packet : account.history) {
                if (peer.equals(packet.peerOf(accid))) {
                    packets.add(packet);
                }
            }
        }
        return packets;
    }

    /** How many messages account from has sent to account to since this time (ms), as the server tells the app's backend. */
    public static synchronized int sentSince(String from, String to, long since) {
        int n = 0;
        for (Packet packet : history(from, to)) {
            if (packet.from.equals(from) && packet.time >= since) n++;
        }
        return n;
    }

    static synchronized void clearHistory(String accid, String peer) {
        Account account = accounts.get(accid);
        if (account != null) {
            account.history.removeIf(packet -> peer.equals(packet.peerOf(accid)));
        }
    }

    /** Takes the message back from every copy and from the receiver's waiting messages. */
    static void revoke(String uuid, String from, String to) {
        NimCore receiver;
        synchronized (NimServer.class) {
            for (String accid : new String[]{from, to}) {
                Account account = accounts.get(accid);
                if (account != null) {
                    account.history.removeIf(kept -> kept.uuid.equals(uuid));
                    account.offline.removeIf(kept -> kept.uuid.equals(uuid));
                }
            }
            receiver = to.equals(from) ? null : online.get(to);
        }
        if (receiver != null) {
            receiver.dropMessage(uuid, from);
        }
    }

    /** Stores a sent file and answers the address it can be fetched from. */
    static String storeFile(String path) throws IOException {
        File source = path == null ? null : new File(path);
        if (source == null || !source.isFile()) {
            throw new FileNotFoundException(String.valueOf(path));
        }
        File dir = new File(NimCore.storageDir(), "nim-server-files");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        File stored = new File(dir, UUID.randomUUID() + "-" + source.getName());
        Files.copy(source.toPath(), stored.toPath());
        return Uri.fromFile(stored).toString();
    }
}
