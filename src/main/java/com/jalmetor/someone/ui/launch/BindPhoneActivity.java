/*
 * Links a third-party account to a phone number, using the openid and platform carried by the
 * launching intent, and registers the phone first when needed. The send-code request decides the
 * path: on success it sets isPhoneRegister, and on failure it clears the flag and shows the
 * password and invite fields. The register button then either binds at once or registers. After a
 * successful registration it binds again, this time also sending the avatar, gender and nickname.
 * A successful bind hands over to SomeoneUtils.doThirdLogin. Until a code has been sent,
 * isPhoneRegister is false and the button takes the register path.
 */
package com.jalmetor.someone.ui.launch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borax.lib.utils.CountDownTimerUtils;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.utils.SomeoneUtils;

public class BindPhoneActivity extends SomeOneBaseActivity {
    /**
     * Read from the intent in onCreate. Used in the bind request body and path, and passed on to
     * the third-party login.
     */
    String openid;
    int platform;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.vcode_et)
    EditText vcodeEt;
    @BindView(R.id.vcode_tv)
    TextView vcodeTv;
    @BindView(R.id.password_ll)
    LinearLayout passwordLl;
    @BindView(R.id.invite_ll)
    LinearLayout inviteLl;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.invite_et)
    EditText inviteEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.agreement_tv)
    TextView agreementTv;
    String avatar;
    int sex;
    String name;

    /**
     * Changed only by the outcome of the send-code request.
     */
    boolean isPhoneRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        openid = getIntent().getStringExtra("openid");
        // If the extra is missing, platform defaults to 0.
        platform = getIntent().getIntExtra("platform", 0);
        avatar = getIntent().getStringExtra("avatar");
        // The extra is turned around: "0" becomes gender 1, and any other value, such as "1",
        // becomes 0.
        sex = getIntent().getStringExtra("sex").equals("0") ? 1 : 0;
        name = getIntent().getStringExtra("name");
    }


    @OnClick({R.id.back_iv, R.id.register_btn, R.id.vcode_tv, R.id.agreement_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.register_btn:
                // Chooses the path from the most recent send-code result.
                if(isPhoneRegister){
                    doBindWithRegisterPhone(false);
                }else{
                    doBindWithoutRegisterPhone();
                }
                break;
            case R.id.vcode_tv:
                doSendVCode();
                break;
        }
    }

    private void doSendVCode() {
        // The phone must be non-empty and then pass the cellphone check before any request is
        // sent.
        String phoneStr = phoneEt.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            showToast("请输入手机号");
        } else if (!SomeoneUtils.isCellphone(phoneStr)) {
            showToast(R.string.hint_fill_in_right_phone);
        } else {
            showLoading();
            // The request body is empty. The phone number travels only as a segment of the request
            // path.
            JsonParams jsonParams = new JsonParams();
            BoraxClient.doPost(jsonParams, new BoraxCallback(this) {
                @Override
                public void success(String json) {
                    dismissLoading();
                    isPhoneRegister = true;
                    // Starts a countdown on vcodeTv with arguments 60000 and 1000. Each send
                    // creates a new timer.
                    CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(vcodeTv, 60000, 1000);
                    countDownTimerUtils.start();
                    Utils.showToast(BindPhoneActivity.this, "验证码发送成功");
                }

                // The phone is not registered yet: show the password and invite fields for registration
                @Override
                public void fail(int errorCode, String message) {
                    dismissLoading();
                    isPhoneRegister = false;
                    CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(vcodeTv, 60000, 1000);
                    countDownTimerUtils.start();
                    Utils.showToast(BindPhoneActivity.this, "验证码发送成功");
                    passwordLl.setVisibility(View.VISIBLE);
                    inviteLl.setVisibility(View.VISIBLE);
                }
            }, "users", phoneStr, "social-media-accounts", "binding", "verification-code", "send");
        }

    }

    /**
     * isAfterRegister is true only when doRegister's success calls this. In that case the profile
     * values from the intent are added to the body.
     */
    private void doBindWithRegisterPhone(boolean isAfterRegister) {
        String vcodeStr = vcodeEt.getText().toString();
        String phoneStr = phoneEt.getText().toString();
        // The code is checked before the phone, so if both are empty the first prompt asks for the
        // code.
        if (TextUtils.isEmpty(vcodeStr)) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(phoneStr)) {
            showToast("请输入手机号");
        } else if (!SomeoneUtils.isCellphone(phoneStr)) {
            showToast(R.string.hint_fill_in_right_phone);
        } else {
            JsonParams jsonParams = new JsonParams();
            jsonParams.put("verificationCode", vcodeStr);
            jsonParams.put("openId", openid);
            if(isAfterRegister){
                jsonParams.put("avatarUrl", avatar);
                jsonParams.put("gender", sex);
                jsonParams.put("nickname", name);
            }
            showLoading();
            // The path ends with the platform number as text. For example, platform 2 gives
            // users/<phone>/social-media-accounts/2.
            BoraxClient.doPost(jsonParams, new BoraxCallback(this) {
                @Override
                public void success(String json) {
                    showToast("绑定成功");
                    // On success the loading indicator is not dismissed here, and the login call
                    // follows while it is still shown.
                    SomeoneUtils.doThirdLogin(BindPhoneActivity.this, openid, platform, null);
                }
                @Override
                public void fail(int errorCode, String message) {
                    dismissLoading();
                }
            }, "users", phoneStr, "social-media-accounts", platform + "");
        }
    }

    private void doBindWithoutRegisterPhone(){
        doRegister();
    }

    /**
     * Validation runs in this order: phone empty, phone format, password, code. Only the first
     * failure is reported.
     */
    private void doRegister() {
        String phoneStr = phoneEt.getText().toString();
        String passwordStr = passwordEt.getText().toString();
        String vcodeStr = vcodeEt.getText().toString();
        String inviteCodeStr = inviteEt.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            showToast("请输入手机号");
        } else if (!Utils.isCellphone(phoneStr)) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(passwordStr)) {
            showToast("请输入密码");
        } else if (TextUtils.isEmpty(vcodeStr)) {
            showToast("请输入验证码");
        } else {
            // An empty invite code becomes null, so the invitationCode entry carries null instead
            // of "".
            if (inviteCodeStr.length() == 0) inviteCodeStr = null;
            // A non-empty invite code has to pass the same cellphone check as the phone.
            if (!TextUtils.isEmpty(inviteCodeStr) && !Utils.isCellphone(inviteCodeStr)) {
                showToast("请输入正确的验证码");
            } else {
                JsonParams jsonParams = new JsonParams();
                jsonParams.put("phone", phoneStr);
                jsonParams.put("password", passwordStr);
                jsonParams.put("verificationCode", vcodeStr);
                jsonParams.put("invitationCode", inviteCodeStr);
                showLoading();
                BoraxClient.doPost(jsonParams, new BoraxCallback(this) {
                    @Override
                    public void success(String json) {
                        // Registration success leads straight into binding with profile fields,
                        // and that call shows the loading indicator again.
                        doBindWithRegisterPhone(true);
                    }

                    @Override
                    public void fail(int errorCode, String message) {
                        dismissLoading();
                    }
                }, "users", "register");
            }



        }
    }
}
