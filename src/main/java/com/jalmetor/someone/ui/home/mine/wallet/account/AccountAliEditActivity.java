/*
 * Form for entering or changing the Alipay beneficiary account's name, account number and phone.
 * The confirm button starts disabled, and each field's watcher re-enables it only while all three
 * fields are non-empty. When the screen is opened with a "data" extra, the fields are prefilled.
 * Saving checks the phone with SomeoneUtils.isCellphone and then POSTs the three fields with the
 * token. On success it posts REFRESH_ACCOUNT_INFO on the default EventBus and finishes. That event
 * makes AccountAliActivity close itself and SettingAccountActivity reload the binding status.
 */
package com.jalmetor.someone.ui.home.mine.wallet.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.GetAccountAliInfoBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.utils.SomeoneUtils;

import org.greenrobot.eventbus.EventBus;

public class AccountAliEditActivity extends SomeOneBaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.account_num_et)
    EditText accountNumEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    /**
     * Account passed in by the caller; null when the screen is opened for a first binding.
     */
    private GetAccountAliInfoBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_ali_edit);
        ButterKnife.bind(this);
        // init runs before the prefill so the watchers are already attached, and each setText
        // below reruns checkIsAllFilled.
        init();
        data = (GetAccountAliInfoBean) getIntent().getSerializableExtra("data");
        // Without an extra, the fields stay empty and confirm stays disabled as init left it.
        if(data != null){
            nameEt.setText(data.getName());
            accountNumEt.setText(data.getAccount());
            phoneEt.setText(data.getPhone());
            // Forces confirm on after a prefill whatever the watchers decided. For example, a
            // stored phone of "" still leaves the button enabled.
            confirmTv.setSelected(true);
            confirmTv.setEnabled(true);
        }
    }

    private void init() {
        titleTv.setText("绑定支付宝");
        // The selected state is kept in step with the enabled state here and in checkIsAllFilled.
        confirmTv.setEnabled(false);
        confirmTv.setSelected(false);
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit in one of the three fields re-evaluates all of them, so clearing any
                // single field disables confirm again.
                checkIsAllFilled();
            }
        });
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkIsAllFilled();
            }
        });
        accountNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkIsAllFilled();
            }
        });
    }

    /**
     * Empty means zero length, so whitespace-only text counts as filled; a name of " " still
     * enables confirm.
     */
    private void checkIsAllFilled(){
        if(!TextUtils.isEmpty(nameEt.getText().toString())
                && !TextUtils.isEmpty(accountNumEt.getText().toString())
                && !TextUtils.isEmpty(phoneEt.getText().toString())) {
            confirmTv.setSelected(true);
            confirmTv.setEnabled(true);
        }else{
            confirmTv.setSelected(false);
            confirmTv.setEnabled(false);
        }
    }

    @OnClick({R.id.back_iv, R.id.confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.confirm_tv:
                doSave();
                break;
        }
    }

    private void doSave(){
        String nameStr = nameEt.getText().toString();
        String phoneStr = phoneEt.getText().toString();
        String accountStr = accountNumEt.getText().toString();
        // An invalid phone only shows a toast. No request is sent and the entered values stay in
        // the form.
        if (!SomeoneUtils.isCellphone(phoneStr)) {
            showToast(R.string.hint_fill_in_right_phone);
        }else {
            JsonParams jsonParams = new JsonParams();
            jsonParams.put("token", SomeoneBean.token);
            jsonParams.put("name", nameStr);
            jsonParams.put("account", accountStr);
            jsonParams.put("phone", phoneStr);
            showLoading();
            BoraxClient.doPost(jsonParams, new BoraxCallback(this) {
                @Override
                public void success(String json) {
                    dismissLoading();
                    showToast(R.string.hint_bind_ali_account_success);
                    // Posted before finish so that listening screens update: AccountAliActivity
                    // finishes and SettingAccountActivity reloads its status.
                    EventBus.getDefault().post(MessageEvent.REFRESH_ACCOUNT_INFO);
                    finish();
                }

                @Override
                public void fail(int errorCode, String message) {
                    // On failure the form stays open with its entries, so the user can tap confirm
                    // again.
                    dismissLoading();
                }
            }, "user", "beneficiary-account", "alipay");
        }
    }
}
