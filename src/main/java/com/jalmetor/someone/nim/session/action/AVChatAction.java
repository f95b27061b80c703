/*
 * Menu action for voice or video calls. A click stores the host activity and the call kind in
 * static ChatBean fields, then opens ChatVoiceVideoDialog. The dialog receives this action, so it
 * can call back startAudioVideoCall.
 */
package com.jalmetor.someone.nim.session.action;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.ChatBean;
import com.jalmetor.someone.nim.session.dialog.ChatVoiceVideoDialog;

public class AVChatAction extends BaseAction {

    private AVChatType avChatType;

    public AVChatAction(AVChatType avChatType) {
        // AUDIO picks the voice icon and label; any other type, VIDEO included, gets the video
        // ones.
        super(avChatType == AVChatType.AUDIO ? R.drawable.ic_chat_voice : R.drawable.ic_chat_video, avChatType == AVChatType.AUDIO ? R.string.chat_voice : R.string.chat_video);
        this.avChatType = avChatType;
    }

    @Override
    public void onClick() {
        ChatBean.baseActivity = getActivity();
        if (avChatType == AVChatType.AUDIO){
            ChatBean.orderType = "voice";
        }else {
            ChatBean.orderType = "video";
        }
         ChatVoiceVideoDialog chatVoiceVideoDialog = new ChatVoiceVideoDialog(getActivity(),getActivity(),getAccount(),this);
        chatVoiceVideoDialog.show();

    }

    public void startAudioVideoCall(AVChatType avChatType){
        // Calls the session account, showing its display name; the type's numeric value tells the
        // call kit whether it is audio or video.
        AVChatKit.outgoingCall(getActivity(), getAccount(), UserInfoHelper.getUserDisplayName(getAccount()), avChatType.getValue(), 1);
    }
}
