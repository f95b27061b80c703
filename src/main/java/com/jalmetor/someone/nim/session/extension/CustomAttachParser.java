/*
 * Maps a custom chat message's JSON to its attachment object, and builds that JSON for sending.
 * parse reads the numeric type, creates the matching empty attachment and lets it fill itself from
 * the data object. packData is the reverse step, and each attachment's toJson calls it.
 */
package com.jalmetor.someone.nim.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Turns a custom message's JSON ({"type": ..., "data": {...}}) back into its attachment class.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        JSONObject object = JSON.parseObject(json);
        int type = object.getInteger(KEY_TYPE);
        JSONObject data = object.getJSONObject(KEY_DATA);
        // A type with no case leaves attachment null, and null is returned.
        switch (type) {
            case CustomAttachmentType.Location:
                attachment = new LocationAttachment();
                break;
            case CustomAttachmentType.Order:
                attachment = new OrderAttachment();
                break;
            case CustomAttachmentType.Sticker:
                attachment = new StickerAttachment();
                break;
        }
        if (attachment != null) {
            // A missing data object is passed as null, which leaves the new attachment's fields at
            // their defaults.
            attachment.fromJson(data);
        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // With null data only the type is written, e.g. {"type":n}.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
