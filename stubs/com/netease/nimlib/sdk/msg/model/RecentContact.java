/* Stand-in for NetEase IM SDK (not served whole): one entry of the recent chats: a contact, its last message and the unread count. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RecentContact {

    private final IMMessage last;
    private final int unreadCount;

    public RecentContact(IMMessage last, int unreadCount) {
        this.last = last;
        this.unreadCount = unreadCount;
    }

    public String getContactId() {
        return last.getSessionId();
    }

    public SessionTypeEnum getSessionType() {
        return last.getSessionType();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getContent() {
        return last.getContent();
    }

    public long getTime() {
        return last.getTime();
    }

    public MsgTypeEnum getMsgType() {
        return last.getMsgType();
    }
}
