/*
 * Shows the user's wallet: a cash balance, a call-credit balance and a withdraw button, with
 * entries to account settings and the record screens. Each onResume asks the server for the
 * balance through initData, keeps the parsed reply in data and fills the views from it.
 * onViewClicked reads data to decide where a withdraw tap goes: to account setup when no account
 * is bound, otherwise to the withdraw screen. data stays null until the first successful reply, so
 * withdraw taps do nothing until then.
 */
package com.jalmetor.someone.ui.home.mine.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.dialog.ConfirmDialog;
import com.jalmetor.someone.ui.home.mine.wallet.account.SettingAccountActivity;
import com.jalmetor.someone.utils.SomeoneUtils;

/**
 * 我的钱包
 */
public class MineWalletActivity extends SomeOneBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.rest_money_tv)
    TextView restMoneyTv;
    @BindView(R.id.phone_money_tv)
    TextView phoneMoneyTv;
    @BindView(R.id.account_ll)
    LinearLayout accountLl;
    @BindView(R.id.get_rest_money_tv)
    TextView getRestMoneyTv;

    /**
     * Last successfully parsed balance reply; null before the first one, and a failed request
     * leaves the previous value in place.
     */
    private GetWalletBalanceBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_wallet);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Only static header setup happens here; the balance is fetched in onResume instead, so it is
     * current each time the screen comes back to the front.
     */
    private void init() {
        titleTv.setText("我的钱包");
        titleConfirmTv.setText("记录");
        titleConfirmTv.setTextColor(Color.parseColor("#FFFFFF"));
        ((View) titleTv.getParent()).setBackgroundColor(Color.parseColor("#C98A00"));
    }

    /**
     * 获取钱包数据
     */
    private void initData() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        showLoading();
        // The loading indicator is dismissed in both callbacks, so it never stays up after either
        // outcome.
        BoraxClient.doGet(jsonParams, new BoraxCallback(MineWalletActivity.this) {
            @Override
            public void success(String json) {
                dismissLoading();
                data = JSON.parseObject(json, GetWalletBalanceBean.class);
                restMoneyTv.setText(SomeoneUtils.formatMoney(data.getBalance().getAndroidBalance()) + "元");
                phoneMoneyTv.setText("" + SomeoneUtils.formatMoney(data.getBalance().getCallBalance()));
                // Withdrawal is allowed only from a cash balance of at least 1. A balance of 0.5
                // marks the button selected and disabled, while 1 or more enables it. Each branch
                // sets both states, so the button never keeps the state from an earlier reply.
                if (data.getBalance().getAndroidBalance() < 1) {
                    getRestMoneyTv.setSelected(true);
                    getRestMoneyTv.setEnabled(false);
                } else {
                    getRestMoneyTv.setSelected(false);
                    getRestMoneyTv.setEnabled(true);
                }
            }

            @Override
            public void fail(int errorCode, String msg) {
                dismissLoading();
            }
        }, "balance");
    }

    @OnClick({R.id.account_ll, R.id.title_confirm_tv, R.id.get_rest_money_tv, R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_ll: //账户
                Intent accountIntent=new Intent(MineWalletActivity.this, SettingAccountActivity.class);
                startActivity(accountIntent);
                break;
            case R.id.title_confirm_tv: //记录
                Intent recordIntent=new Intent(MineWalletActivity.this, RecordContainerActivity.class);
                startActivity(recordIntent);
                break;
            case R.id.get_rest_money_tv: //提现
                // No reply has been parsed yet, so the bound-account flags are unknown and the tap
                // is ignored.
                if (data == null) {
                    break;
                }
                //判断是否绑定支付宝或银行卡
                if (!data.isIsBindAlipay()&&!data.isIsBindDebitCard()) { //如果都没绑定
                    ConfirmDialog confirmDialog=new ConfirmDialog(MineWalletActivity.this, "请设置提现账户", "取消", "去设置", new ConfirmDialog.OnCancelClickListener() {
                        @Override
                        public void onClick() {

                        }
                    }, new ConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent=new Intent(MineWalletActivity.this, SettingAccountActivity.class);
                            startActivity(intent);
                        }
                    });
                    confirmDialog.show();
                } else { //否则绑定了一个
                    // Either bound account is enough to open the withdraw screen.
                    Intent intent=new Intent(MineWalletActivity.this, GetMoneyActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so after returning from withdrawal or account settings the balance
        // and the bound flags are fetched again.
        initData();
    }
}
