/*
 * Lets the user withdraw wallet balance to one of two linked accounts. Each onResume and each
 * REFRESH_ACCOUNT_INFO event fetches the balance and link state into data, which drives the
 * account rows' indicators and the amount hint. Tapping a linked row selects it and enables
 * confirm, while tapping an unlinked row opens its edit screen. Confirm checks the amount and
 * whether a payment password is set, then a password dialog calls getMoney, which posts the
 * request for whichever row is selected. A GETMONEY event closes the screen.
 */
package com.jalmetor.someone.ui.home.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.dialog.GetMoneyEndDialog;
import com.jalmetor.someone.ui.dialog.PayPasswordDialog;
import com.jalmetor.someone.ui.home.mine.set.SetPayPwd_Activity;
import com.jalmetor.someone.ui.home.mine.wallet.account.AccountAliEditActivity;
import com.jalmetor.someone.ui.home.mine.wallet.account.AccountBankEditActivity;
import com.jalmetor.someone.utils.DecimalDigitsInputFilter;
import com.jalmetor.someone.utils.SomeoneUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GetMoneyActivity extends SomeOneBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.money_et)
    EditText moneyEt;
    @BindView(R.id.ali_unbind_tv)
    TextView aliUnbindTv;
    @BindView(R.id.ali_ll)
    LinearLayout aliLl;
    @BindView(R.id.bank_unbind_tv)
    TextView bankUnbindTv;
    @BindView(R.id.bank_ll)
    LinearLayout bankLl;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.ali_check_iv)
    ImageView aliCheckIv;
    @BindView(R.id.bank_check_iv)
    ImageView bankCheckIv;

    /**
     * Null until the first balance fetch succeeds, and both account rows ignore taps while it is
     * null. A later failed fetch leaves the previous value in place.
     */
    GetWalletBalanceBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_money);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the bus holds no reference to a
        // destroyed activity. Events arrive on the main thread because onEvent touches views.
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
        if (event == MessageEvent.REFRESH_ACCOUNT_INFO) {
            initData();
        }
        if (event == MessageEvent.GETMONEY) {
            finish();
        }
    }

    private void init() {
        titleTv.setText("提现");
        // setFilters replaces the whole filter array, so this decimal filter becomes the only one
        // on moneyEt, including any filter the layout declared.
        moneyEt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});

        // Confirm stays disabled until a linked account row is tapped, which is the only place it
        // gets enabled.
        confirmTv.setEnabled(false);
        confirmTv.setSelected(false);
    }

    private void initData() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        showLoading();
        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                dismissLoading();
                data = JSON.parseObject(json, GetWalletBalanceBean.class);
                if (!data.isIsBindAlipay()) {
                    aliCheckIv.setVisibility(View.GONE);
                    aliUnbindTv.setVisibility(View.VISIBLE);
                } else {
                    aliCheckIv.setVisibility(View.VISIBLE);
                    aliUnbindTv.setVisibility(View.GONE);
                }
                if (!data.isIsBindDebitCard()) {
                    bankCheckIv.setVisibility(View.GONE);
                    bankUnbindTv.setVisibility(View.VISIBLE);
                } else {
                    bankCheckIv.setVisibility(View.VISIBLE);
                    bankUnbindTv.setVisibility(View.GONE);
                }
                // The balance is shown as the field's hint, so it is visible only while moneyEt is
                // empty.
                moneyEt.setHint("可用余额"+ SomeoneUtils.formatMoney(data.getBalance().getAndroidBalance())+"元");
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
            }
        }, "balance");
    }

    @OnClick({R.id.back_iv, R.id.ali_ll, R.id.bank_ll, R.id.confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.ali_ll:  //支付宝
                // Before the first fetch succeeds data is null, so the tap does nothing rather
                // than guess the link state.
                if (data == null) {
                    break;
                }
                if (data.isIsBindAlipay()) {
                    // Selection is exclusive: choosing one row clears the other. getMoney later
                    // reads aliLl's selected state to pick the account type.
                    aliLl.setSelected(true);
                    bankLl.setSelected(false);
                    confirmTv.setSelected(true);
                    confirmTv.setEnabled(true);
                } else {
                    Intent intent = new Intent(this, AccountAliEditActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bank_ll:
                if (data == null) {
                    break;
                }
                if (data.isIsBindDebitCard()) {
                    aliLl.setSelected(false);
                    bankLl.setSelected(true);
                    confirmTv.setSelected(true);
                    confirmTv.setEnabled(true);
                } else {
                    // An unlinked account opens its edit screen. When the user returns, onResume
                    // fetches again and updates the row.
                    Intent intent = new Intent(this, AccountBankEditActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.confirm_tv:
                // Declared final so the password callback below can capture it. The same string is
                // later sent unchanged as the amount.
                final String priceStr = moneyEt.getText().toString();
                if (TextUtils.isEmpty(priceStr)) {
                    showToast(R.string.hint_enter_get_money);
                } else if (".".equals(priceStr) || Double.parseDouble(priceStr) < 1) {
                    showToast("最低提现金额为1元");
                } else {
                    // Without a payment password set, the user is sent to set one and no dialog
                    // opens.
                    if (!SomeoneBean.userInfo.isIsSetPaymentPassword()) {
                        showToast(R.string.hint_set_pay_password);
                        Intent intent = new Intent(this, SetPayPwd_Activity.class);
                        startActivity(intent);
                    } else {
                        // getMoney runs only from the dialog's success callback; a failed check
                        // does nothing here.
                        PayPasswordDialog dialog = new PayPasswordDialog(this,"提现", Double.parseDouble(priceStr), new PayPasswordDialog.OnPasswordCheckListener() {
                            @Override
                            public void onSuccess() {
                                getMoney(priceStr);
                            }

                            @Override
                            public void onFail() { }

                        });
                        dialog.show();
                    }
                }
                break;
        }
    }

    //提现
    private void getMoney(String money) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("amount", money);
        // accountType depends on aliLl alone: selected gives 0, and anything else gives 1.
        jsonParams.put("accountType", aliLl.isSelected() ? 0 : 1);  //0支付宝 1银行账户
        showLoading();
        BoraxClient.doPost(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                dismissLoading();
                // GetMoneyActivity.this is needed because inside the callback, this refers to the
                // anonymous BoraxCallback.
                GetMoneyEndDialog dialog = new GetMoneyEndDialog(GetMoneyActivity.this, R.style.dialog);
                dialog.show();
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
            }
        }, "withdraw-applications");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start, since onResume follows onCreate, so the balance loads without
        // a separate call in init.
        initData();
    }
}
