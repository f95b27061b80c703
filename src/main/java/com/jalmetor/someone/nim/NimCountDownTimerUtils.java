/*
 * Counts down a call, reporting and warning as it goes and hanging up at the end. Each tick bumps
 * the shared ChatBean.timeCount, which NimReceiver resets to 0 before starting this timer, and
 * stores the time left in ChatBean.timeLeft. onFinish ends the call through
 * ChatBean.avChatActivity, choosing the audio or video UI by ChatBean.orderType.
 */
package com.jalmetor.someone.nim;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.ChatBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.nim.session.dialog.OneMinutesDialog;

public class NimCountDownTimerUtils extends CountDownTimer {

    private Context context;

    //毫秒
    public NimCountDownTimerUtils(long millisInFuture, long countDownInterval,Context context) {
        super(millisInFuture, countDownInterval);
        this.context=context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        ChatBean.timeCount++;
        ChatBean.timeLeft=millisUntilFinished;
        Log.e("boraxtime",(millisUntilFinished/1000)+" "+ ChatBean.timeCount);


        // Reports on ticks 1, 61, 121 and so on: the first report goes out on the first tick, then
        // one every 60 ticks, which is once a minute with the 1000 ms interval NimReceiver uses.
        if(ChatBean.timeCount%60==1){
            doReport();
        }
        // Integer division makes this true while 60000 to 60999 ms remain, a window hit once with
        // one-second ticks.
        if((millisUntilFinished/1000)==60){
            OneMinutesDialog oneMinutesDialog=new OneMinutesDialog(ChatBean.avChatActivity);
            oneMinutesDialog.show();
        }
        }

    @Override
    public void onFinish() {
        if(ChatBean.avChatActivity!=null){
            // Any orderType other than "voice" takes the video path.
            if(ChatBean.orderType.equals("voice")){
                ChatBean.avChatActivity.getAvChatAudioUI().doHangUp();
            }else{
                ChatBean.avChatActivity.getAvChatVideoUI().doHangUp();
            }
        }
    }

    private void doReport() {
        // The token is posted with "chat-orders", the current order id and "periodic-bill" as the
        // trailing arguments.
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        BoraxClient.doPost(jsonParams, new BoraxCallback(context) {
            @Override
            public void success(String json) {

            }

            @Override
            public void fail(int errorCode, String msg) {

            }
        },"chat-orders",ChatBean.orderId+"","periodic-bill");

    }
}
