/*
 * Shows the user's bound Alipay beneficiary account as read-only text and leads to the screen that
 * edits it. On creation it binds the views and registers with the default EventBus. It sets the
 * title texts and then loads the account with a BoraxClient GET using the segments "user",
 * "beneficiary-account" and "alipay". The parsed reply is kept in data and handed to
 * AccountAliEditActivity when the title action is tapped. A REFRESH_ACCOUNT_INFO event, which the
 * edit screen posts after a successful save, closes this screen.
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
import com.jalmetor.someone.entity.GetAccountAliInfoBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.ui.SomeOneBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountAliActivity extends SomeOneBaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.account_num_tv)
    TextView accountNumTv;
    /**
     * Reply from the last successful load; it stays null until then and is what the edit screen
     * receives as its "data" extra.
     */
    private GetAccountAliInfoBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_ali);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so this activity receives events only
        // while it exists.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only REFRESH_ACCOUNT_INFO is acted on; any other MessageEvent value is ignored.
        if(event == MessageEvent.REFRESH_ACCOUNT_INFO) {
            finish();
        }
    }

    private void init() {
        titleTv.setText("绑定支付宝");
        titleConfirmTv.setText("编辑");
        titleConfirmTv.setTextColor(getResources().getColor(R.color.textFFD));
        initData();
    }

    private void initData() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        showLoading();
        // The loading indicator shown above is dismissed in both success and fail, so it does not
        // stay up after a reply.
        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                dismissLoading();
                data = JSON.parseObject(json, GetAccountAliInfoBean.class);
                nameTv.setText(data.getName());
                phoneTv.setText(data.getPhone());
                accountNumTv.setText(data.getAccount());
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
            }
        }, "user", "beneficiary-account", "alipay");
    }

    @OnClick({R.id.back_iv, R.id.title_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.title_confirm_tv:
                Intent intent = new Intent(this, AccountAliEditActivity.class);
                // If the load has not succeeded yet, data is null and the edit screen opens with
                // empty fields and a disabled confirm button.
                intent.putExtra("data", data);
                startActivity(intent);
                break;
        }
    }
}
