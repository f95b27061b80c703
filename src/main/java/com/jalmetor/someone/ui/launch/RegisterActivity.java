/*
 * Collects a phone number, verification code and password, and registers them with a POST to
 * users/register. If registration succeeds, it posts REGISTER_SUCCESS on the default EventBus and
 * then logs in with the same phone and password. Sending the code and registering are separate
 * taps. Registering checks its inputs in a fixed order and shows a toast for the first one that
 * fails.
 */
package com.jalmetor.someone.ui.launch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.utils.SomeoneUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers a phone number with a verification code and a password, then logs in with them; the
 * login screen closes on REGISTER_SUCCESS.
 */
public class RegisterActivity extends SomeOneBaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.vcode_et)
    EditText vcodeEt;
    @BindView(R.id.vcode_tv)
    TextView vcodeTv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.register_btn)
    Button registerBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    /**
     * One handler serves the three clickable views, picking the action by view id.
     */
    @OnClick({R.id.back_iv, R.id.register_btn, R.id.vcode_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.register_btn:
                doRegister();
                break;
            case R.id.vcode_tv:
                doSendVCode();
                break;
        }
    }

    private void doSendVCode() {
        String phoneStr = phoneEt.getText().toString();
        // Sending a code only requires the phone field to be non-empty; the number's format is
        // checked only when registering.
        if (TextUtils.isEmpty(phoneStr)) {
            showToast("请输入手机号");
        } else {
            // The TextView that was tapped is passed along with the phone number, and the trailing
            // strings form the path users/register/verification-code/send.
            SomeoneUtils.sendVCode(phoneStr, this, vcodeTv, "users", "register", "verification-code", "send");
        }
    }

    private void doRegister() {
        String phoneStr = phoneEt.getText().toString();
        String passwordStr = passwordEt.getText().toString();
        String vcodeStr = vcodeEt.getText().toString();
        // The checks run in this order: phone empty, phone format, password empty, code empty.
        // Only the first failing check shows its toast, and no request is sent.
        if (TextUtils.isEmpty(phoneStr)) {
            showToast("请输入手机号");
        } else if (!Utils.isCellphone(phoneStr)) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(passwordStr)) {
            showToast("请输入密码");
        } else if (TextUtils.isEmpty(vcodeStr)) {
            showToast("请输入验证码");
        } else {
            JsonParams jsonParams = new JsonParams();
            jsonParams.put("phone", phoneStr);
            jsonParams.put("password", passwordStr);
            jsonParams.put("verificationCode", vcodeStr);
            showLoading();
            BoraxClient.doPost(jsonParams, new BoraxCallback(this) {
                @Override
                public void success(String json) {
                    dismissLoading();
                    // The event is posted before login starts, so listeners hear of the
                    // registration even if the login that follows fails.
                    EventBus.getDefault().post(MessageEvent.REGISTER_SUCCESS);
                    SomeoneUtils.doLogin(RegisterActivity.this, phoneStr, passwordStr);
                }

                @Override
                public void fail(int errorCode, String message) {
                    // On failure only the loading dialog is closed; the typed fields stay as they
                    // are.
                    dismissLoading();
                }
            }, "users", "register");
        }
    }
}
