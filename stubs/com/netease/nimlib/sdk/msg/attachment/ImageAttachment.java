/* Stand-in for NetEase IM SDK (not served whole): a picture message's file. */
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

public class ImageAttachment implements MsgAttachment {

    private final String path;

    public ImageAttachment(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toJson(boolean send) {
        return new JSONObject().fluentPut("path", path).toJSONString();
    }
}
