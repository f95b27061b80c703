/*
 * Shows the user's bound debit card, with its name, bank, card number and phone, as read-only
 * content, and opens the bank edit screen. After binding views and registering with the default
 * EventBus, it sets the title texts. It disables the card field and loads the account with a
 * BoraxClient GET using the segments "user", "beneficiary-account" and "debit-card". The parsed
 * reply is kept in data and passed as the "data" extra to AccountBankEditActivity from the title
 * action. A REFRESH_ACCOUNT_INFO event closes the screen.
 */
package com.jalmetor.someone.ui.home.mine.wallet.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.GetAccountBankInfoBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.view.BankCardNumEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountBankActivity extends SomeOneBaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.bank_tv)
    TextView bankTv;
    /**
     * The card number goes in a BankCardNumEditText rather than a TextView; init disables it so it
     * only displays here.
     */
    @BindView(R.id.card_num_et)
    BankCardNumEditText cardNumEt;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    /**
     * Reply from the last successful load; it is null before that and is passed on unchanged to
     * the edit screen.
     */
    private GetAccountBankInfoBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bank);
        ButterKnife.bind(this);
        // Balanced by unregister in onDestroy, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only REFRESH_ACCOUNT_INFO closes the screen; other events have no effect.
        if(event == MessageEvent.REFRESH_ACCOUNT_INFO) {
            finish();
        }
    }

    private void init() {
        titleTv.setText("绑定银行卡");
        titleConfirmTv.setText("编辑");
        titleConfirmTv.setTextColor(getResources().getColor(R.color.textFFD));
        // Disabled before initData fills it, so the loaded number cannot be edited on this screen.
        cardNumEt.setEnabled(false);
        initData();
    }

    private void initData() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        showLoading();
        // The loading indicator is dismissed in both success and fail, so a failed load leaves the
        // fields as laid out and data null.
        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                dismissLoading();
                data = JSON.parseObject(json, GetAccountBankInfoBean.class);
                nameTv.setText(data.getName());
                bankTv.setText(data.getBank());
                // The card number is set through the disabled edit text, so it appears in that
                // view's own display.
                cardNumEt.setText(data.getCardNumber());
                phoneTv.setText(data.getPhone());
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
            }
        }, "user", "beneficiary-account", "debit-card");
    }

    @OnClick({R.id.back_iv, R.id.title_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.title_confirm_tv:
                Intent intent = new Intent(this, AccountBankEditActivity.class);
                // data is null if the load has not succeeded, and the edit screen then receives no
                // account.
                intent.putExtra("data", data);
                startActivity(intent);
                break;
        }
    }
}
