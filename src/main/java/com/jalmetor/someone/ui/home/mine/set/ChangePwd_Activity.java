/*
 * Lets the user change their password. Each of the three fields (current, new and confirmation)
 * has a watcher that recomputes a validity flag on every edit, and CheckResult combines the three
 * flags to enable or disable the submit view. A click on the submit view posts the current and new
 * passwords with the stored token. Success shows a toast and closes the screen, while failure only
 * hides the loading indicator. The flags start false and only the watchers change them, so the
 * submit view stays disabled until the fields are edited into a valid state.
 */
package com.jalmetor.someone.ui.home.mine.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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

/**
 * Tip：修改密码
 */

public class ChangePwd_Activity extends SomeOneBaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.old_pwd)
    EditText oldPwd;
    @BindView(R.id.new_pwd)
    EditText newPwd;
    @BindView(R.id.result_pwd)
    EditText resultPwd;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_wrong)
    TextView tvWrong;
    private Intent intent;
    private Context mContext;
    /**
     * Validity flags read by CheckResult. old_pwd means the current password has at least 6
     * characters, and new_pwd and result_pwd mean the new and confirmation fields are each long
     * enough and do not conflict.
     */
    private boolean old_pwd, new_pwd, result_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepwd_activity);
        // Binding must happen before setview, which dereferences the bound fields.
        ButterKnife.bind(this);
        mContext=this;
        setview();
    }

    private void setview() {
        titleTv.setText("修改密码");

        // onTextChanged runs after the edit is applied, so getText() already returns the updated
        // content.
        oldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A length of 6 or more is the only rule checked for the current password.
                if ((oldPwd.getText().toString()).length()>=6){
                    old_pwd=true;
                }else {
                    old_pwd=false;
                }
                CheckResult();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        newPwd .addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if ((newPwd.getText().toString()).length()>=6){
                    new_pwd=true;
                    // The match check runs only once the confirmation field is non-empty, so
                    // typing the new password first shows no mismatch warning.
                    if (resultPwd.getText().toString().length()>0){
                        if (newPwd.getText().toString().equals(resultPwd.getText().toString())){
                            tvWrong.setVisibility(View.INVISIBLE);
                            // On a match the confirmation flag is recomputed from its own length,
                            // which restores it if the other watcher cleared it after an earlier
                            // mismatch; for example, "abc123" in both fields sets both flags true.
                            result_pwd=resultPwd.getText().toString().length()>=6;
                        }else {
                            tvWrong.setVisibility(View.VISIBLE);
                            // A mismatch clears only this field's flag; for example, new "abc123"
                            // against confirm "abc124" shows the warning and keeps the submit view
                            // disabled.
                            new_pwd=false;
                        }
                    }
                }else {
                    // Below 6 characters the mismatch warning is hidden even if the fields differ,
                    // because the length rule alone already keeps this flag false.
                    tvWrong.setVisibility(View.INVISIBLE);
                    new_pwd=false;
                }
                CheckResult();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Mirrors the new-password watcher with the roles swapped, so whichever field was edited
        // last decides which flag a mismatch clears.
        resultPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if ((resultPwd.getText().toString()).length()>=6){
                    result_pwd=true;
                    if (newPwd.getText().toString().length()>0){
                        if (newPwd.getText().toString().equals(resultPwd.getText().toString())){
                            tvWrong.setVisibility(View.INVISIBLE);
                            new_pwd=newPwd.getText().toString().length()>=6;
                        }else {
                            tvWrong.setVisibility(View.VISIBLE);
                            result_pwd=false;
                        }
                    }
                }else {
                    tvWrong.setVisibility(View.INVISIBLE);
                    result_pwd=false;
                }
                CheckResult();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Applies the disabled look at startup, since all three flags are still false here.
        CheckResult();
    }


    @OnClick({R.id.back_iv, R.id.tv_result})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.tv_result:
                changePwd();
                break;
        }
    }

    private void CheckResult() {
        // Only the case where all three flags are true enables submission.
        if (old_pwd & new_pwd &result_pwd) {
            tvResult.setTextColor(getResources().getColor(R.color.text4D4));
            tvResult.setBackgroundResource(R.color.bgFFD);
            // setEnabled also stops a disabled submit view from reacting to taps, not just its
            // colours.
            tvResult.setEnabled(true);
        } else {
            tvResult.setTextColor(getResources().getColor(R.color.textB3B));
            tvResult.setBackgroundResource(R.color.white);
            tvResult.setEnabled(false);
        }
    }

    private void changePwd() {
        JsonParams jsonParams = new JsonParams();
        // The token comes from shared preferences under "sp_token". The confirmation text is not
        // sent and only gated the button.
        jsonParams.put("token", Utils.getSharedPreferences(mContext,"sp_token"));
        jsonParams.put("password",oldPwd.getText().toString());
        jsonParams.put("newPassword",newPwd.getText().toString());
        // The loading indicator is dismissed in both callbacks below.
        showLoading();
        BoraxClient.doPost(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                dismissLoading();
                showToast("修改密码成功!");
                finish();

            }

            @Override
            public void fail(int errorCode, String message) {
                // The fields keep their contents and the screen stays open, so the user can retry;
                // this method shows no message.
                dismissLoading();
            }
        }, "password","change");
    }
}
