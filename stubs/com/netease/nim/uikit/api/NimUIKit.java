/* Stand-in for NetEase IM UI kit (not served): registers the app's chat customization and message views, and opens a chat. */
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

public class NimUIKit {

    private static SessionCustomization commonP2PSessionCustomization;
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return commonP2PSessionCustomization;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    /** The view holder registered for the attachment's class, or null. */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<?> attach) {
        return viewHolders.get(attach);
    }

    /** Opens the chat with the account; the follow button shows while isAttention is false. */
    public static void startP2PSession(Context context, String account, boolean isAttention, P2PMessageActivity.OnFollowIvClickListener listener) {
        P2PMessageActivity.followListener = listener;
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("isAttention", isAttention);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
