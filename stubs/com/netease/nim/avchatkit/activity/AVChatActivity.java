/*
 * Stand-in for NetEase's call kit (avchatkit, not served): a call needs a device and NetEase's
 * media server, so this is a plain call screen. It shows whom it calls and how, counts as
 * answered as soon as it is shown, and ends on its hang-up button or on doHangUp(). It tells the
 * app through the broadcast ACTION with the extra "action": "accept" when the call connects,
 * "hangup" when it ends, "destroy" when the screen goes; the call's record (type and seconds)
 * is left in the chat as a message.
 */
package com.netease.nim.avchatkit.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class AVChatActivity extends AppCompatActivity {

    /** The broadcast that carries the call's state in the extra "action". */
    public static final String ACTION = "com.netease.nim.avchatkit.ACTION_CALL_STATE";

    private static AVChatActivity current;

    private AVChatType type;
    private long connectedAt;
    private boolean ended;
    private final AVChatUI ui = new AVChatUI();

    public class AVChatUI {
        public void doHangUp() {
            hangUp();
        }
    }

    /** The open call screen, or null. */
    public static AVChatActivity getAvChatActivity() {
        return current;
    }

    public AVChatUI getAvChatAudioUI() {
        return ui;
    }

    public AVChatUI getAvChatVideoUI() {
        return ui;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        type = AVChatType.typeOfValue(getIntent().getIntExtra("callType", AVChatType.AUDIO.getValue()));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView whoTv = new TextView(this);
        whoTv.setText((type == AVChatType.AUDIO ? "语音通话：" : "视频通话：") + getIntent().getStringExtra("displayName"));
        root.addView(whoTv);
        Button hangUpBtn = new Button(this);
        hangUpBtn.setText("挂断");
        hangUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });
        root.addView(hangUpBtn);
        setContentView(root);

        connectedAt = SystemClock.elapsedRealtime();
        broadcast("accept");
    }

    private void hangUp() {
        if (ended) return;
        ended = true;
        int seconds = (int) ((SystemClock.elapsedRealtime() - connectedAt) / 1000);
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage(
                getIntent().getStringExtra("account"), SessionTypeEnum.P2P, new AVChatAttachment(type, seconds)), false);
        broadcast("hangup");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) current = null;
        broadcast("destroy");
    }

    private void broadcast(String action) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra("action", action);
        sendBroadcast(intent);
    }
}
