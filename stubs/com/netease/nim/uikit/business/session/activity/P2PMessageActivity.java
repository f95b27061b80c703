/*
 * Stand-in for NetEase IM UI kit (not served): the chat screen with one account: its messages
 * (each drawn by the view holder registered for its attachment, else as text), a text box that
 * sends, the "more" actions of the app's customization, and a follow button.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Unlike the UI kit's chat screen, which offers voice, emoji and sticker input, this stub has only
 * a text box with a send button, a plain list of messages and a row of the customization's action
 * buttons.
 */
public class P2PMessageActivity extends AppCompatActivity {

    public interface OnFollowIvClickListener {
        void onClick(View followLl);
    }

    public static OnFollowIvClickListener followListener;
    private static P2PMessageActivity current;

    private String account;
    private SessionCustomization customization;
    private List<IMMessage> messages;
    private BaseAdapter adapter;
    private EditText inputEt;

    private final Observer<List<IMMessage>> receiver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> received) {
            for (IMMessage m : received) {
                if (m.getSessionId().equals(account)) messages.add(m);
            }
            adapter.notifyDataSetChanged();
        }
    };

    /** The open chat screen, or null. */
    public static Activity getActivity() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        account = getIntent().getStringExtra("account");
        customization = NimUIKit.getCommonP2PSessionCustomization();
        messages = NIMClient.getService(MsgService.class).queryMessageListBySync(account, SessionTypeEnum.P2P);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (customization != null) root.setBackgroundColor(customization.backgroundColor);

        LinearLayout titleBar = new LinearLayout(this);
        TextView titleTv = new TextView(this);
        titleTv.setText(UserInfoHelper.getUserDisplayName(account));
        titleTv.setTextSize(18);
        titleBar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        final TextView followTv = new TextView(this);
        followTv.setText("+关注");
        followTv.setVisibility(getIntent().getBooleanExtra("isAttention", false) || followListener == null ? View.GONE : View.VISIBLE);
        followTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followListener.onClick(followTv);
            }
        });
        titleBar.addView(followTv);
        root.addView(titleBar);

        ListView listView = new ListView(this);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout actionsLl = new LinearLayout(this);
        if (customization != null && customization.actions != null) {
            for (int i = 0; i < customization.actions.size(); i++) {
                final BaseAction action = customization.actions.get(i);
                action.setContainer(this, account, SessionTypeEnum.P2P, i);
                Button button = new Button(this);
                button.setText(action.getTitleId());
                button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.onClick();
                    }
                });
                actionsLl.addView(button);
            }
        }
        HorizontalScrollView actionsSv = new HorizontalScrollView(this);
        actionsSv.addView(actionsLl);
        root.addView(actionsSv);

        LinearLayout inputLl = new LinearLayout(this);
        inputEt = new EditText(this);
        inputLl.addView(inputEt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendBtn = new Button(this);
        sendBtn.setText("发送");
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputEt.getText().toString();
                if (TextUtils.isEmpty(text)) return;
                sendMessage(MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text));
                inputEt.setText("");
            }
        });
        inputLl.addView(sendBtn);
        root.addView(inputLl);
        setContentView(root);

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiver, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(account, SessionTypeEnum.P2P);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiver, false);
        if (current == this) current = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (customization == null) return;
        if (customization.actions != null) {
            for (BaseAction action : customization.actions) {
                if (action.ownsRequestCode(requestCode)) action.onActivityResult(requestCode & 0xff, resultCode, data);
            }
        }
        customization.onActivityResult(this, requestCode, resultCode, data);
    }

    /** Sends the message, if the customization allows it, and shows it. */
    public void sendMessage(IMMessage message) {
        if (customization != null && !customization.isAllowSendMessage(message)) return;
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        messages.add(message);
        adapter.notifyDataSetChanged();
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public IMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IMMessage message = getItem(position);
            boolean mine = message.getFromAccount() != null && message.getFromAccount().equals(NimServer.currentAccount());
            LinearLayout row = new LinearLayout(P2PMessageActivity.this);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(mine ? Gravity.END : Gravity.START);
            TextView nameTv = new TextView(P2PMessageActivity.this);
            nameTv.setText(UserInfoHelper.getUserDisplayName(message.getFromAccount()));
            row.addView(nameTv);
            Class<? extends MsgViewHolderBase> holder = message.getAttachment() == null ? null
                    : NimUIKit.getMsgItemViewHolder(message.getAttachment().getClass());
            if (holder != null) {
                try {
                    row.addView(holder.newInstance().getView(P2PMessageActivity.this, message, row));
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                TextView contentTv = new TextView(P2PMessageActivity.this);
                contentTv.setText(message.getAttachment() == null ? message.getContent() : "[" + message.getMsgType() + "]");
                row.addView(contentTv);
            }
            return row;
        }
    }
}
