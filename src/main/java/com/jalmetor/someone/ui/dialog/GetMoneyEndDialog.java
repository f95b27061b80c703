/*
 * Ends the withdrawal flow with a dialog whose single button dismisses it and posts
 * MessageEvent.GETMONEY on the default EventBus.
 */
package com.jalmetor.someone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.jalmetor.someone.R;
import com.jalmetor.someone.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells that the withdrawal was applied for; its button closes it and the withdrawal screen
 * (MessageEvent.GETMONEY).
 */
public class GetMoneyEndDialog extends Dialog {

    public GetMoneyEndDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, because window features cannot be added once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_money_end_dialog);
        // Back presses and outside taps do not close it, so the user leaves through the button
        // that posts the event.
        setCancelable(false);
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(MessageEvent.GETMONEY);
            }
        });
    }
}
