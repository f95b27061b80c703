/* Stand-in for NetEase IM SDK (not served whole): one chat message as one account sees it. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/**
 * The SDK's IMMessage is an interface made by MessageBuilder; this stub is a class built directly.
 */
public class IMMessage implements Serializable {

    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private MsgTypeEnum msgType;
    private String content;
    private MsgAttachment attachment;
    private long time;

    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
    }

    /** The same message as its receiver sees it: its session is the sender's account. */
    public IMMessage copyForReceiver(MsgAttachment attachment) {
        IMMessage copy = new IMMessage(fromAccount, sessionType, msgType, content, attachment);
        copy.fromAccount = fromAccount;
        copy.time = time;
        return copy;
    }

    /** The other account of a P2P session. */
    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
