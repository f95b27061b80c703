package com.borax.lib.custome;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalmetor.someone.R;

/**
 * The loading dialog: a spinner with an optional message, shown over the screen while a request
 * runs.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, String message) {
        super(context, R.style.dialog);
        setContentView(R.layout.custom_progress_dialog);
        // Only outside taps are blocked. The back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        TextView messageTv = findViewById(R.id.progress_message_tv);
        // A null or empty message hides the text view and leaves only the spinner.
        if (TextUtils.isEmpty(message)) {
            messageTv.setVisibility(View.GONE);
        } else {
            messageTv.setText(message);
        }
    }
}
