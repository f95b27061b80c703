/*
 * Lets the user enter or edit the name, bank, card number and phone of a withdrawal card,
 * prefilled from a GetAccountBankInfoBean extra when one is passed. One TextWatcher on all four
 * fields re-runs checkIsAllFilled after every edit, so the confirm button tracks whether each
 * field has text. Confirm checks the phone format, posts the four values with the session token,
 * and on success broadcasts REFRESH_ACCOUNT_INFO over EventBus before closing.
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
import com.jalmetor.someone.entity.GetAccountBankInfoBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.jalmetor.someone.view.BankCardNumEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates or replaces the debit card for withdrawals. The confirm button is enabled only while
 * name, bank, card number and phone are all non-empty.
 */
public class AccountBankEditActivity extends SomeOneBaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.bank_et)
    EditText bankEt;
    @BindView(R.id.card_num_et)
    BankCardNumEditText cardNumEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    /**
     * The card passed in by the caller; it is only read to prefill the form, and the values saved
     * come from the fields.
     */
    private GetAccountBankInfoBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bank_edit);
        ButterKnife.bind(this);
        // init must run before the fields are prefilled: the watchers are then already attached,
        // so each setText triggers checkIsAllFilled and an existing card opens with confirm
        // enabled.
        init();
        // A null extra means no card is bound yet, so the form starts empty.
        data = (GetAccountBankInfoBean) getIntent().getSerializableExtra("data");
        if (data != null) {
            nameEt.setText(data.getName());
            bankEt.setText(data.getBank());
            cardNumEt.setText(data.getCardNumber());
            phoneEt.setText(data.getPhone());
        }
    }

    private void init() {
        titleTv.setText("绑定银行卡");
        // Off until every field has text; checkIsAllFilled is the only place that turns it back
        // on.
        confirmTv.setEnabled(false);
        confirmTv.setSelected(false);
        TextWatcher watcher = new TextWatcher() {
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
        };
        nameEt.addTextChangedListener(watcher);
        bankEt.addTextChangedListener(watcher);
        cardNumEt.addTextChangedListener(watcher);
        phoneEt.addTextChangedListener(watcher);
    }

    /**
     * Whitespace counts as filled, since TextUtils.isEmpty only checks for null or zero length, so
     * a name of one space still enables confirm. Selected and enabled are set together so the
     * button's look and its clickability always agree.
     */
    private void checkIsAllFilled() {
        boolean filled = !TextUtils.isEmpty(nameEt.getText().toString())
                && !TextUtils.isEmpty(bankEt.getText().toString())
                && !TextUtils.isEmpty(cardNumEt.getText().toString())
                && !TextUtils.isEmpty(phoneEt.getText().toString());
        confirmTv.setSelected(filled);
        confirmTv.setEnabled(filled);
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

    private void doSave() {
        // The phone is sent exactly as it was validated, without the space stripping applied to
        // the card number.
        String phoneStr = phoneEt.getText().toString();
        // Only the phone's format is checked here; on a bad number a toast is shown, nothing is
        // sent and the form keeps what was typed.
        if (!SomeoneUtils.isCellphone(phoneStr)) {
            showToast(R.string.hint_fill_in_right_phone);
        } else {
            JsonParams jsonParams = new JsonParams();
            jsonParams.put("token", SomeoneBean.token);
            jsonParams.put("name", nameEt.getText().toString());
            jsonParams.put("bank", bankEt.getText().toString());
            // The field shows the number in groups of four; the digits alone are sent.
            jsonParams.put("cardNumber", cardNumEt.getText().toString().replace(" ", ""));
            jsonParams.put("phone", phoneStr);
            // The loading dialog is dismissed in both callbacks.
            showLoading();
            BoraxClient.doPost(jsonParams, new BoraxCallback(this) {
                @Override
                public void success(String json) {
                    dismissLoading();
                    showToast(R.string.hint_bind_bank_account_success);
                    // Closes the card screen and reloads the settings and withdrawal screens.
                    EventBus.getDefault().post(MessageEvent.REFRESH_ACCOUNT_INFO);
                    finish();
                }

                @Override
                public void fail(int errorCode, String message) {
                    // On failure the screen stays open with the entries intact so the user can try
                    // again.
                    dismissLoading();
                }
            }, "user", "beneficiary-account", "debit-card");
        }
    }
}
