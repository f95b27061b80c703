/*
 * General yes/no dialog whose message, button labels and two callbacks are supplied by the caller.
 * The texts are applied in onCreate. Each button first dismisses the dialog, then runs its
 * listener.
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

public class ConfirmDialog extends Dialog {
    TextView contentTv;
    TextView cancelTv;
    TextView confirmTv;

    String contentStr;
    String cancelStr;
    String confirmStr;

    OnCancelClickListener onCancelClickListener;
    OnConfirmClickListener onConfirmClickListener;


    public ConfirmDialog(@NonNull Context context, String contentStr, String cancelStr, String confirmStr, OnCancelClickListener onCancelClickListener, OnConfirmClickListener onConfirmClickListener) {
        // Chains to the theme constructor, then stores the texts and listeners that onCreate reads
        // when the dialog is first shown.
        this(context, R.style.dialog);
        this.contentStr = contentStr;
        this.cancelStr = cancelStr;
        this.confirmStr = confirmStr;
        this.onCancelClickListener = onCancelClickListener;
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog_layout);

        contentTv = findViewById(R.id.content_tv);
        cancelTv = findViewById(R.id.cancel_tv);
        confirmTv = findViewById(R.id.confirm_tv);

        // Null strings leave the text views empty.
        contentTv.setText(contentStr);
        cancelTv.setText(cancelStr);
        confirmTv.setText(confirmStr);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Called without a null check, so both listeners must be non-null; dismiss runs
                // first, so the dialog is already closing when caller code runs.
                onCancelClickListener.onClick();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirmClickListener.onClick();
            }
        });

    }


    /**
     * Single no-argument callbacks, kept as two types so cancel and confirm handlers cannot be
     * swapped by mistake.
     */
    public interface OnCancelClickListener {
        void onClick();
    }

    public interface OnConfirmClickListener {
        void onClick();
    }
}
