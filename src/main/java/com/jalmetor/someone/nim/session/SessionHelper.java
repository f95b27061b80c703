/*
 * Adds custom message support to the chat UI kit for one-to-one sessions. init first registers a
 * parser for custom attachments with the message service. It then binds each custom attachment
 * class to the view holder that renders it. Finally it installs the P2P session customization,
 * which is built lazily and cached in a static field, so every later caller gets the same instance
 * with its background colour, sticker attachment factory and list of "more" actions.
 */
package com.jalmetor.someone.nim.session;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.jalmetor.someone.nim.session.action.AVChatAction;
import com.jalmetor.someone.nim.session.action.ImageAction;
import com.jalmetor.someone.nim.session.action.LocationAction;
import com.jalmetor.someone.nim.session.action.TakePhotoAction;
import com.jalmetor.someone.nim.session.extension.CustomAttachParser;
import com.jalmetor.someone.nim.session.extension.LocationAttachment;
import com.jalmetor.someone.nim.session.extension.OrderAttachment;
import com.jalmetor.someone.nim.session.extension.StickerAttachment;
import com.jalmetor.someone.nim.session.viewholder.ChatLocationViewHolder;
import com.jalmetor.someone.nim.session.viewholder.MsgViewHolderAVChat;
import com.jalmetor.someone.nim.session.viewholder.OrderViewHolder;

import java.util.ArrayList;

/**
 * 会话窗口帮助类：注册定制自定义的消息类型等
 */
public class SessionHelper {
    /**
     * Stays null until the first getP2pCustomization call, which fills it once; the static
     * instance is then kept for the life of the process.
     */
    private static SessionCustomization p2pCustomization;

    /**
     * Call once at startup; the parser is registered first, then the view holders, then the
     * customization passed to the UI kit as the common P2P one.
     */
    public static void init(){
        registerAttachParser();
        registerViewHolders();
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
    }

    /**
     * Builds the customization only when the cache is null; later calls return the cached object
     * unchanged, so edits to the colour or actions here only apply before the first call.
     */
    public static SessionCustomization getP2pCustomization() {

        if (p2pCustomization == null) {
        p2pCustomization = new SessionCustomization() {

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                super.onActivityResult(activity, requestCode, resultCode, data);
            }

            @Override
            public boolean isAllowSendMessage(IMMessage message) {
                return super.isAllowSendMessage(message);
            }

            // A chosen sticker becomes a StickerAttachment built from its category and item,
            // replacing the base implementation's result.
            @Override
            public MsgAttachment createStickerAttachment(String category, String item) {
                return new StickerAttachment(category, item);
            }
        };

        // 背景
        p2pCustomization.backgroundColor = Color.parseColor("#F0F0F2"); // 只能是背景色

        // 定制More功能项
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new TakePhotoAction());
        actions.add(new LocationAction());
        // The audio and video call actions are only added on API 14 and above; older devices get
        // just image, photo and location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // 视频通话、音频通话
            actions.add(new AVChatAction(AVChatType.AUDIO));
            actions.add(new AVChatAction(AVChatType.VIDEO));
        }
        p2pCustomization.actions = actions;
        }
        return p2pCustomization;


    }

    /**
     * 注册消息view
     */
    private static void registerViewHolders() {
        // Each custom attachment class is mapped to the view holder class used to render messages
        // that carry it; AVChatAttachment is the SDK's call record type.
        NimUIKit.registerMsgItemViewHolder(LocationAttachment.class, ChatLocationViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(AVChatAttachment.class, MsgViewHolderAVChat.class);
        NimUIKit.registerMsgItemViewHolder(OrderAttachment.class, OrderViewHolder.class);
    }

    /**
     * 注册自定义消息的解析器
     */
    private static void registerAttachParser() {
        // Custom message payloads handled by the message service are turned into attachment
        // objects by CustomAttachParser.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }
}
