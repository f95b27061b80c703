/*
 * Shows a location message in the chat list as its place name and address.
 */
package com.jalmetor.someone.nim.session.viewholder;

import android.widget.TextView;

import com.jalmetor.someone.R;
import com.jalmetor.someone.nim.session.extension.LocationAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;

/**
 * A place sent in the chat: its name and address.
 */
public class ChatLocationViewHolder extends MsgViewHolderBase {

    private TextView nameTv;
    private TextView addressTv;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_location;
    }

    /**
     * The views are looked up once here and reused by every bind.
     */
    @Override
    protected void inflateContentView() {
        nameTv = findViewById(R.id.location_name_tv);
        addressTv = findViewById(R.id.location_address_tv);
    }

    @Override
    protected void bindContentView() {
        // The cast expects the message's attachment to be a LocationAttachment; any other
        // attachment class makes it throw.
        LocationAttachment attachment = (LocationAttachment) message.getAttachment();
        nameTv.setText(attachment.getName());
        addressTv.setText(attachment.getAddress());
    }
}
