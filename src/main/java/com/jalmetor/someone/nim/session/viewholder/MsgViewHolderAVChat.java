/*
 * Shows a call record message as a voice or video label followed by the call's length.
 */
package com.jalmetor.someone.nim.session.viewholder;

import android.widget.TextView;

import com.jalmetor.someone.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;

/**
 * The record of a voice or video call: its kind and how long it lasted.
 */
public class MsgViewHolderAVChat extends MsgViewHolderBase {

    private TextView statusTv;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_avchat;
    }

    @Override
    protected void inflateContentView() {
        statusTv = findViewById(R.id.avchat_status_tv);
    }

    @Override
    protected void bindContentView() {
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        int duration = attachment.getDuration();
        // Any type other than AUDIO gets the video label. The duration is read as seconds and
        // split into minutes and seconds: 125 gives "02:05". Minutes past 99 print in full, so
        // 6000 gives "100:00".
        statusTv.setText((attachment.getType() == AVChatType.AUDIO ? "语音通话 " : "视频通话 ")
                + String.format("%02d:%02d", duration / 60, duration % 60));
    }
}
