/*
 * A confirmation dialog for leaving a payment. One button only closes it; the other closes it and
 * posts MessageEvent.CONTINUE on the default EventBus.
 */
package com.jalmetor.someone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalmetor.someone.R;
import com.jalmetor.someone.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks before leaving a payment: "继续支付" keeps the payment open, "放弃" posts
 * MessageEvent.CONTINUE, on which the paying screen closes its payment panel.
 */
public class CancelDialog extends Dialog {

    public CancelDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before any content is set, so this call comes
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_dialog_layout);
        TextView cancelTv = findViewById(R.id.cancel_tv);
        TextView confirmTv = findViewById(R.id.confirm_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing without posting leaves the payment open as it was.
                dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(MessageEvent.CONTINUE);
            }
        });
    }
}
