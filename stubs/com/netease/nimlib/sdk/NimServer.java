/*
 * Stand-in for NetEase IM's server (reached through the IM SDK, whose services call it): an
 * in-process server that finds the IM accounts (token and profile: name, avatar, extension JSON)
 * where the app's backend registers them (accounts), keeps the messages sent between accounts,
 * what each account has read, and this device's session (the logged-in account, the open chat, the
 * observers and the custom attachment parser the app registered). Messages for an account that
 * is not logged in here are handed to its observers when it logs in.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps every account's messages, read flags and hidden chats in static maps inside this process,
 * unlike NetEase IM, whose server is remote, so only an account that logs in on this same device
 * ever receives a message. send stores the sender's entry and a copy for the receiver, login hands
 * over the copies waiting for that account, recentContacts and history read back the logged-in
 * account's entries, and observers learn of each change through a post to the main looper.
 */
public class NimServer {

    private static class Entry {
        IMMessage message;
        boolean read;
        boolean delivered;
    }

    private static final Map<String, List<Entry>> histories = new HashMap<>();
    private static final Map<String, Set<String>> hidden = new HashMap<>();

    /** This device's session. */
    private static String account;
    private static String chatting = "";
    public static MsgAttachmentParser parser;
    public static final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();

    /** An IM account as the app's backend registers it: its token and profile. */
    public static class Account {
        final String token;
        final NimUserInfo info;

        public Account(String token, NimUserInfo info) {
            this.token = token;
            this.info = info;
        }
    }

    /** Where the server finds the accounts that the app's backend registered. */
    public interface Accounts {
        /** The account, or null when there is none. */
        Account find(String accid);
    }

    public static Accounts accounts;

    private static Account find(String accid) {
        return accounts == null || accid == null ? null : accounts.find(accid);
    }

    public static synchronized NimUserInfo userInfo(String accid) {
        Account a = find(accid);
        return a == null ? null : a.info;
    }

    /** The account logged in on this device, or null. */
    public static synchronized String currentAccount() {
        return account;
    }

    public static boolean login(String accid, String token) {
        List<IMMessage> pending = new ArrayList<>();
        synchronized (NimServer.class) {
            Account a = find(accid);
            if (a == null || !a.token.equals(token)) return false;
            account = accid;
            chatting = "";
            for (Entry e : entries(accid)) {
                if (!e.delivered) {
                    e.delivered = true;
                    pending.add(e.message);
                }
            }
        }
        if (!pending.isEmpty()) notifyReceived(pending);
        notifyRecent();
        return true;
    }

    /** Sends from the logged-in account; false when none is. */
    public static boolean send(IMMessage message) {
        IMMessage copy;
        boolean here;
        synchronized (NimServer.class) {
            if (account == null) return false;
            message.setFromAccount(account);
            message.setTime(System.currentTimeMillis());
            add(account, message, true, true);
            MsgAttachment attachment = message.getAttachment();
            if (message.getMsgType() == MsgTypeEnum.custom) {
                attachment = parser == null ? null : parser.parse(attachment.toJson(true));
            }
            copy = message.copyForReceiver(attachment);
            here = message.getSessionId().equals(account);
            // The receiver's copy counts as delivered only when the message is sent to the
            // logged-in account itself, and as read only when that chat is also open. A copy for
            // any other account waits until that account logs in on this device, unlike NetEase
            // IM's live push.
            add(message.getSessionId(), copy, chatting.equals(account) && here, here);
        }
        if (here) notifyReceived(Collections.singletonList(copy));
        notifyRecent();
        return true;
    }

    public static void setChatting(String contact) {
        synchronized (NimServer.class) {
            chatting = contact == null ? "" : contact;
            if (account == null) return;
            for (Entry e : entries(account)) {
                if (e.message.getSessionId().equals(chatting)) e.read = true;
            }
        }
        notifyRecent();
    }

    /** The logged-in account's chats, the latest first. */
    public static synchronized List<RecentContact> recentContacts() {
        List<RecentContact> out = new ArrayList<>();
        if (account == null) return out;
        Map<String, List<Entry>> byContact = new LinkedHashMap<>();
        for (Entry e : entries(account)) {
            String contact = e.message.getSessionId();
            if (hiddenOf(account).contains(contact)) continue;
            if (!byContact.containsKey(contact)) byContact.put(contact, new ArrayList<Entry>());
            byContact.get(contact).add(e);
        }
        for (List<Entry> list : byContact.values()) {
            int unread = 0;
            for (Entry e : list) if (!e.read) unread++;
            out.add(new RecentContact(list.get(list.size() - 1).message, unread));
        }
        Collections.sort(out, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return out;
    }

    public static synchronized List<IMMessage> history(String contact) {
        List<IMMessage> out = new ArrayList<>();
        if (account == null) return out;
        for (Entry e : entries(account)) {
            if (e.message.getSessionId().equals(contact)) out.add(e.message);
        }
        return out;
    }

    public static synchronized void hide(String contact) {
        if (account != null) hiddenOf(account).add(contact);
    }

    public static synchronized void clearHistory(String contact) {
        if (account == null) return;
        List<Entry> kept = new ArrayList<>();
        for (Entry e : entries(account)) {
            if (!e.message.getSessionId().equals(contact)) kept.add(e);
        }
        histories.put(account, kept);
    }

    private static void add(String owner, IMMessage message, boolean read, boolean delivered) {
        Entry e = new Entry();
        e.message = message;
        e.read = read;
        e.delivered = delivered;
        entries(owner).add(e);
        hiddenOf(owner).remove(message.getSessionId());
    }

    private static List<Entry> entries(String owner) {
        if (!histories.containsKey(owner)) histories.put(owner, new ArrayList<Entry>());
        return histories.get(owner);
    }

    private static Set<String> hiddenOf(String owner) {
        if (!hidden.containsKey(owner)) hidden.put(owner, new HashSet<String>());
        return hidden.get(owner);
    }

    private static void notifyReceived(final List<IMMessage> messages) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<IMMessage>> o : receiveObservers) o.onEvent(messages);
            }
        });
    }

    private static void notifyRecent() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<RecentContact> recents = recentContacts();
                for (Observer<List<RecentContact>> o : recentObservers) o.onEvent(recents);
            }
        });
    }
}
