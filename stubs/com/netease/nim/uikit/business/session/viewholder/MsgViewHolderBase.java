/* Stand-in for NetEase IM UI kit (not served): draws one kind of message in the chat list; the app registers one per attachment class. */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {

    protected Context context;
    protected IMMessage message;
    protected View view;

    /** The layout of the message's content. */
    protected abstract int getContentResId();

    /** Finds the content's views. */
    protected abstract void inflateContentView();

    /** Fills them from message. */
    protected abstract void bindContentView();

    /** Called by the chat list for each row. */
    public View getView(Context context, IMMessage message, ViewGroup parent) {
        this.context = context;
        this.message = message;
        view = LayoutInflater.from(context).inflate(getContentResId(), parent, false);
        inflateContentView();
        bindContentView();
        return view;
    }

    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    protected boolean isReceivedMessage() {
        return !message.getFromAccount().equals(NimServer.currentAccount());
    }
}
