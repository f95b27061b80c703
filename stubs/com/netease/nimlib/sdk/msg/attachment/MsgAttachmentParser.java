/* Stand-in for NetEase IM SDK (not served whole): turns a custom message's JSON back into an attachment. */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
