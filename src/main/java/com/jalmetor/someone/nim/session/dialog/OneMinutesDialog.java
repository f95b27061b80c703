/*
 * Shows a prompt whose close button dismisses it and whose submit button opens PayOrderDialog for
 * ChatBean.currentOrderAttachment, passing true as the third argument, and then dismisses itself.
 * Outside taps are ignored.
 */
package com.jalmetor.someone.nim.session.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.ChatBean;

/**
 * 消息列表一分钟不足提醒
 */

public class OneMinutesDialog extends Dialog {

    ImageView closeIv;
    TextView submitTv;

    public OneMinutesDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    public OneMinutesDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_minutes_dialog_layout);
        setCanceledOnTouchOutside(false);

        closeIv = (ImageView) findViewById(R.id.close_iv);
        submitTv = (TextView) findViewById(R.id.submit_tv);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The attachment is read from static state at tap time, so
                // ChatBean.currentOrderAttachment must already be set when the user taps submit.
                PayOrderDialog payOrderDialog = new PayOrderDialog(getContext(), ChatBean.currentOrderAttachment, true);
                payOrderDialog.show();
                dismiss();
            }
        });
    }
}
