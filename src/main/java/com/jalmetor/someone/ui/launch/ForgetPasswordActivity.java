/*
 * Resets the password of a phone account. The user first requests a code for the number, then
 * submits the phone, the new password and the code. Sending goes through SomeoneUtils.sendVCode
 * with the path segments password/reset/verification-code/send, and the submit posts to
 * password/reset. On success the screen closes through onBackPressed.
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
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.utils.SomeoneUtils;

public class ForgetPasswordActivity extends SomeOneBaseActivity {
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
    @BindView(R.id.submit_btn)
    Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back_iv, R.id.submit_btn, R.id.vcode_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.submit_btn:
                doSubmit();
                break;
            case R.id.vcode_tv:
                doSendVCode();
                break;
        }
    }

    private void doSendVCode() {
        String phoneStr= phoneEt.getText().toString();
        // Only emptiness is checked before sending. The phone format is checked only on submit.
        if(TextUtils.isEmpty(phoneStr)){
            showToast("请输入手机号");
        }else{
            SomeoneUtils.sendVCode(phoneStr,this,vcodeTv,"password","reset", "verification-code", "send");
        }
    }

    private void doSubmit() {
        String phoneStr = phoneEt.getText().toString();
        String passwordStr = passwordEt.getText().toString();
        String vcodeStr = vcodeEt.getText().toString();
        // Checks run in this order: phone empty, phone format, password, code. The first one that
        // fails shows its prompt, and no request is sent.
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
                    showToast("重置密码成功");
                    // After the success toast, going back leaves this screen.
                    onBackPressed();
                }

                @Override
                public void fail(int errorCode, String message) {
                    // Failure only dismisses the loading indicator, so the entered values stay for
                    // another try.
                    dismissLoading();
                }
            }, "password", "reset");
        }
    }
}
