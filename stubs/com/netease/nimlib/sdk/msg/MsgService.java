/* Stand-in for NetEase IM SDK (not served whole): sends messages and reads this device's chats from the IM server stand-in. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgService {

    /** No chat is open. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimServer.parser = parser;
    }

    /** Messages from the open chat's account arrive read. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        // sessionType is ignored in this stub, unlike the SDK, which tells P2P and team chats
        // apart.
        NimServer.setChatting(account);
    }

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return new InvocationFuture<>(NimServer.send(message) ? 200 : 408, null);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new InvocationFuture<>(200, NimServer.recentContacts());
    }

    public void deleteRecentContact(RecentContact recent) {
        NimServer.hide(recent.getContactId());
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        NimServer.clearHistory(account);
    }

    /** The messages of the chat with that account, oldest first. */
    public List<IMMessage> queryMessageListBySync(String account, SessionTypeEnum sessionType) {
        return NimServer.history(account);
    }
}
