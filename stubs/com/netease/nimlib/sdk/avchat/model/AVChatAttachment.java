/* Stand-in for NetEase IM SDK (not served whole): the record of a call, left in the chat when it ends. */
package com.netease.nimlib.sdk.avchat.model;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class AVChatAttachment implements MsgAttachment {

    private final AVChatType type;
    /** Seconds the call was connected. */
    private final int duration;

    public AVChatAttachment(AVChatType type, int duration) {
        this.type = type;
        this.duration = duration;
    }

    public AVChatType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        return new JSONObject().fluentPut("type", type.getValue()).fluentPut("duration", duration).toJSONString();
    }
}
