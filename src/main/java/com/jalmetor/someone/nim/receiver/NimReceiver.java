/*
 * Drives the timing of a call this user started, reacting to call-state broadcasts named by the
 * action extra. Nothing happens unless ChatBean.initiatorIsMineFlag is set. On accept it starts a
 * NimCountDownTimerUtils and captures the call and chat activities into ChatBean. On hangup it
 * clears the flag, stops the timer, shows a review dialog on the chat screen and requests the
 * order info; on destroy it only stops the timer.
 */
package com.jalmetor.someone.nim.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.ChatBean;
import com.jalmetor.someone.nim.NimCountDownTimerUtils;
import com.jalmetor.someone.nim.session.dialog.ChatReviewDialog;

public class NimReceiver extends BroadcastReceiver {
    ChatReviewDialog chatReviewDialog;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ChatBean.initiatorIsMineFlag) {
            String action = intent.getStringExtra("action");
            switch (action) {
                case "accept":
                     // 通话接通
                    ChatBean.timeCount = 0;
                    // ChatBean.time is in minutes: a value of 5 gives 5 * 60 * 1000 = 300000 ms,
                    // ticking every 1000 ms.
                    ChatBean.countDownTimerUtils = new NimCountDownTimerUtils(ChatBean.time * 60 * 1000, 1000, context);
                    ChatBean.countDownTimerUtils.start();
                    // These are captured once the call connects so the timer's one-minute dialog
                    // and hang-up, and the hangup branch here, have screens to use.
                    ChatBean.avChatActivity=AVChatActivity.getAvChatActivity();
                    ChatBean.activity= P2PMessageActivity.getActivity();
                    break;
                case "hangup":

                    // Clearing the flag first makes later broadcasts for this call, including
                    // destroy, fall through the guard.
                    ChatBean.initiatorIsMineFlag=false;
                    if (ChatBean.countDownTimerUtils != null) {
                        ChatBean.countDownTimerUtils.cancel();
                    }
                    if (ChatBean.activity!=null&&!ChatBean.activity.isDestroyed()&&!ChatBean.activity.isFinishing()){
                        // One dialog is kept per receiver instance, and it is not shown again
                        // while it is already showing.
                        if (chatReviewDialog==null){
                            chatReviewDialog=new ChatReviewDialog(ChatBean.activity);
                        }
                        if (!chatReviewDialog.isShowing()){
                            chatReviewDialog.show();
                        }
                        // Order info is fetched only when the chat screen is still alive.
                        initUserInfo(context);
                    }

                    break;
                case "destroy":
                    if (ChatBean.countDownTimerUtils != null) {
                        ChatBean.countDownTimerUtils.cancel();
                    }
                    break;
            }
            Logger.d(action);
        }
    }

    private void initUserInfo(Context context) {
        JsonParams jsonParams = new JsonParams();
        // The order id goes both as the chatOrderId parameter and as an argument between
        // "chat-orders" and "info".
        jsonParams.put("chatOrderId",""+ChatBean.orderId);
        BoraxClient.doGet(jsonParams, new BoraxCallback(context ) {
            @Override
            public void success(String json) {
                Logger.d("chat--orders=="+json);

            }

            @Override
            public void fail(int errorCode, String msg) {

            }
        }, "chat-orders",""+ChatBean.orderId, "info");
    }
}
