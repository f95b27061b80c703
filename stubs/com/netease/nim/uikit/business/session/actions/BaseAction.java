/* Stand-in for NetEase IM UI kit (not served): an entry of the chat screen's "more" panel (picture, location, call...). */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public abstract class BaseAction implements Serializable {

    private final int iconResId;
    private final int titleId;
    private transient P2PMessageActivity activity;
    private String account;
    private SessionTypeEnum sessionType;
    private int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    /** Called by the chat screen that shows this action. */
    public void setContainer(P2PMessageActivity activity, String account, SessionTypeEnum sessionType, int index) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.index = index;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAccount() {
        return account;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    /** Sends through the chat screen, which shows the message. */
    public void sendMessage(IMMessage message) {
        activity.sendMessage(message);
    }

    /** A request code of this action, so the screen hands the result back to it. */
    protected int makeRequestCode(int requestCode) {
        // Codes above 255 keep only their low 8 bits here, where the kit's BaseAction throws.
        // Index 0 and code 3 give 259.
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    public boolean ownsRequestCode(int requestCode) {
        return (requestCode >> 8) == index + 1;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract void onClick();
}
