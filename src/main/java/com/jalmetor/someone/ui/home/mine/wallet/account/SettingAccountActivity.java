/*
 * Lists the withdrawal account options, Alipay and debit card, each with a bound or not-bound
 * status. The status comes from a BoraxClient GET on the "balance" segment, parsed into
 * GetWalletBalanceBean, whose two flags drive both labels. Tapping a row opens the read-only
 * account screen when that kind of account is bound, or its edit form when it is not. The screen
 * stays registered on the default EventBus and reloads the status when REFRESH_ACCOUNT_INFO
 * arrives, so the labels follow a save made in either edit form.
 */
package com.jalmetor.someone.ui.home.mine.wallet.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.GetWalletBalanceBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.ui.SomeOneBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingAccountActivity extends SomeOneBaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.ali_rl)
    RelativeLayout aliRl;
    @BindView(R.id.ali_status_tv)
    TextView aliStatusTv;
    @BindView(R.id.bank_rl)
    RelativeLayout bankRl;
    @BindView(R.id.bank_status_tv)
    TextView bankStatusTv;
    /**
     * Last successful status reply. It is package-private, null until the first load succeeds, and
     * replaced on each reload.
     */
    GetWalletBalanceBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_account);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because initData touches views and shows the loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if(event == MessageEvent.REFRESH_ACCOUNT_INFO) {
            // Reloads instead of finishing, so this screen stays open under the edit flow and
            // shows the new status once the save succeeds.
            initData();
        }
    }

    private void init() {
        titleTv.setText("提现账户设置");
        initData();
    }

    private void initData() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        showLoading();
        // One reply carries both binding flags, so a single request updates both rows.
        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                dismissLoading();
                data = JSON.parseObject(json, GetWalletBalanceBean.class);
                // The selected state follows the bound flag, so both the text and the selected
                // look change together on each load.
                if(data.isIsBindAlipay()){
                    aliStatusTv.setText("已绑定");
                    aliStatusTv.setSelected(true);
                }else {
                    aliStatusTv.setText("未绑定");
                    aliStatusTv.setSelected(false);
                }
                if(data.isIsBindDebitCard()){
                    bankStatusTv.setText("已绑定");
                    bankStatusTv.setSelected(true);
                }else {
                    bankStatusTv.setText("未绑定");
                    bankStatusTv.setSelected(false);
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
            }
        },"balance");
    }

    @OnClick({R.id.ali_rl, R.id.back_iv, R.id.bank_rl})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.ali_rl:
                // data is null until the first load succeeds, so a tap on a row before then or
                // after a failed load is ignored.
                if(data == null) {
                    break;
                }
                // A bound account opens the view screen, which loads its own data. An unbound one
                // opens the edit form directly with no extra, so the form starts empty and confirm
                // starts disabled.
                if(data.isIsBindAlipay()) {
                    intent = new Intent(this, AccountAliActivity.class);
                }else {
                    intent = new Intent(this, AccountAliEditActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.bank_rl:
                if(data == null) {
                    break;
                }
                // Same choice as for Alipay, driven by the debit-card flag and leading to the bank
                // screens instead.
                if(data.isIsBindDebitCard()) {
                    intent = new Intent(this, AccountBankActivity.class);
                }else {
                    intent = new Intent(this, AccountBankEditActivity.class);
                }
                startActivity(intent);
                break;
        }
    }
}
