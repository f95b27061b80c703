/*
 * Carries a sticker as a category name and an item name in the message's data object.
 */
package com.jalmetor.someone.nim.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * A sticker picked from the emoji panel: its category and item names.
 */
public class StickerAttachment extends CustomAttachment {
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_ITEM = "item";

    private String category;
    private String item;

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
    }

    /**
     * Chains to the no-argument constructor, so the Sticker type is set before the two names.
     */
    public StickerAttachment(String category, String item) {
        this();
        this.category = category;
        this.item = item;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Absent keys leave the names null.
        category = data.getString(KEY_CATEGORY);
        item = data.getString(KEY_ITEM);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CATEGORY, category);
        data.put(KEY_ITEM, item);
        return data;
    }
}
