/*
 * Lets the user bind to a teacher by typing an invitation code. Confirm sends the stored token and
 * the entered text to the user/invitation-code/bind endpoint. On success it posts
 * MessageEvent.MINE on the EventBus, shows a toast and closes. On failure it shows the server
 * message and stays open so the user can retry.
 */
package com.jalmetor.someone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class BindTeacherDialog extends Dialog {
    EditText inviteInputEt;
    TextView cancelTv;
    TextView confirmTv;

    public BindTeacherDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public BindTeacherDialog(@NonNull Context context, int themeResId) {
        // Both constructors apply R.style.dialog, whatever themeResId is passed in.
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_teacher_dialog_layout);

        inviteInputEt = findViewById(R.id.invite_input_et);
        cancelTv = findViewById(R.id.cancel_tv);
        confirmTv = findViewById(R.id.confirm_tv);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneStr = inviteInputEt.getText().toString();
                // Only null or zero-length text is rejected here, with a toast and no request;
                // text made only of spaces passes, because TextUtils.isEmpty does not trim.
                if (TextUtils.isEmpty(phoneStr)) {
                    Utils.showToast(getContext(), "请输入邀请码");
                } else {
                    JsonParams jsonParams = new JsonParams();
                    jsonParams.put("token", SomeoneBean.token);
                    // The invitation code is sent under the key "phone"; the server reads it from
                    // that key.
                    jsonParams.put("phone", phoneStr);
                    BoraxClient.doPost(jsonParams, new BoraxCallback(getContext()) {
                        @Override
                        public void success(String json) {
                            // Posting MessageEvent.MINE lets any subscriber of MessageEvent react
                            // to the new binding before this dialog goes away.
                            EventBus.getDefault().post(MessageEvent.MINE);
                            Utils.showToast(getContext(),"你成功绑定了师父");
                            // The qualified BindTeacherDialog.this makes sure the dialog, not the
                            // anonymous callback, is dismissed.
                            BindTeacherDialog.this.dismiss();
                        }

                        @Override
                        public void fail(int errorCode, String message) {
                            Utils.showToast(getContext(), message);
                        }
                    }, "user","invitation-code","bind");
                }
            }
        });

    }
}
