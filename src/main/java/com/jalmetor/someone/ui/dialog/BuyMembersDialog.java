/*
 * Shows a bottom-aligned sheet for buying a membership at a price chosen by the caller. On
 * creation it registers with the EventBus and asynchronously loads the wallet and call balances
 * into the sheet. The pay button compares the price with the spendable balance, which excludes
 * commission for non-VIP users. If the balance covers the price, it dismisses and hands pos to
 * SomeOneBaseActivity.buyMembers. Otherwise it opens a PayDialog for the shortfall, and the
 * completed payment returns as a ZFB_PAY or WECHAT_PAY event that triggers the same purchase.
 */
package com.jalmetor.someone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.borax.lib.utils.Arith;
import com.borax.lib.utils.Utils;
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

public class BuyMembersDialog extends Dialog {


    ImageView imgClose;
    TextView tvTitle;
    TextView resultMoney;
    TextView walletMoney;
    ImageView imgOne;
    LinearLayout lyOne;
    TextView callMoney;
    ImageView imgTwo;
    LinearLayout lyTwo;
    TextView payResult;
    /**
     * Null until getBalance succeeds; the pay handler reads its commission, so paying before the
     * balance loads fails.
     */
    GetWalletBalanceBean bean;
    LinearLayout lyResultPay;
    private Context mContext;
    /**
     * Decimal amount as text, parsed with Double.parseDouble only when pay is tapped.
     */
    private String price;
    /**
     * Plan index, passed to buyMembers as a string such as "2".
     */
    private int pos;
    /**
     * String form of the wallet balance, set only in getBalance's success callback.
     */
    private String walletPrice;
    private String phonePrice;
    private String id;

    public BuyMembersDialog(@NonNull Context context, String price, int pos) {
        super(context);
        this.price = price;
        this.pos = pos;
        this.mContext = context;
    }

    public BuyMembersDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.resultpay_dialog_layout);
        //注册事件
        EventBus.getDefault().register(this);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the sheet spans the screen
        // and sizes to its content.
        getWindow().setLayout(-1, -2);//设置这个参数后就可以横向全屏和下方对齐了
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // A null background drops the window's default frame, so only the layout's own background
        // shows.
        getWindow().setBackgroundDrawable(null);
        imgClose = findViewById(R.id.img_close);
        tvTitle = findViewById(R.id.tv_title);
        resultMoney = findViewById(R.id.result_money);
        walletMoney = findViewById(R.id.wallet_money);
        imgOne = findViewById(R.id.img_one);
        lyOne = findViewById(R.id.ly_one);
        callMoney = findViewById(R.id.call_money);
        imgTwo = findViewById(R.id.img_two);
        lyTwo = findViewById(R.id.ly_two);
        payResult = findViewById(R.id.pay_result);

        // The request is asynchronous: the balance text views and bean are filled later, in the
        // callback.
        getBalance();
        tvTitle.setText("购买会员");
        // The two rows act as a pair, so selecting one row clears the other; the first row is
        // selected on open.
        imgOne.setSelected(true);
        imgTwo.setSelected(false);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        lyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgOne.setSelected(true);
                imgTwo.setSelected(false);
            }
        });
        lyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgOne.setSelected(false);
                imgTwo.setSelected(true);
            }
        });
        payResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double allPrice = Double.parseDouble(price);
                double wallet_Price;
                // 非会员不能使用佣金部分
                if (SomeoneBean.userInfo.isIsVip()) {
                    wallet_Price = Double.parseDouble(walletPrice);
                } else {
                    wallet_Price = Arith.sub(Double.parseDouble(walletPrice), bean.getBalance().getCommission());
                }
                // A price equal to the spendable balance counts as enough and goes to the purchase
                // branch.
                if (allPrice > wallet_Price) {
                    if (!SomeoneBean.userInfo.isIsVip()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("提示");
                        builder.setMessage("当前可使用金额为" + Arith.sub(Double.parseDouble(walletPrice), bean.getBalance().getCommission()) + "元,剩余部分为推广佣金" + bean.getBalance().getCommission() + "元," +
                                "佣金部分需成为会员方可使用。");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // allPrice - wallet_Price is the shortfall, computed with plain
                                // double subtraction rather than Arith.
                                PayDialog payDialog = new PayDialog(mContext, allPrice - wallet_Price,0);
                                payDialog.show();
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.create().show();
                    } else {
                        Utils.showToast(mContext, "余额不足，请先充值");
                        PayDialog payDialog = new PayDialog(mContext, allPrice - wallet_Price,0);
                        payDialog.show();
                    }
                } else {
                    // The sheet is dismissed before buyMembers starts, so it does not stay under
                    // whatever that call opens.
                    dismiss();
                    SomeOneBaseActivity.buyMembers(mContext, pos + "");
                }
            }
        });
    }

    private void getBalance() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                bean = JSON.parseObject(json, GetWalletBalanceBean.class);
                walletPrice = bean.getBalance().getAndroidBalance() + "";
                phonePrice = bean.getBalance().getCallBalance() + "";
                walletMoney.setText(walletPrice + "元");
                callMoney.setText(phonePrice + "元");
                resultMoney.setText("¥" + price);
            }

            // On failure the message is shown and the dialog closes, since walletPrice stays null.
            @Override
            public void fail(int errorCode, String message) {
                Utils.showToast(mContext, message);
                dismiss();
            }
        }, "balance");
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where dismiss and the purchase call
     * must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Either payment event, Alipay or WeChat, completes the same purchase for pos and then
        // closes the sheet.
        if (event == MessageEvent.ZFB_PAY) {
            SomeOneBaseActivity.buyMembers(mContext, pos + "");
            dismiss();
        }
        if (event == MessageEvent.WECHAT_PAY) {
            SomeOneBaseActivity.buyMembers(mContext, pos + "");
            dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop runs when the dialog is dismissed, so the registration made in onCreate ends with
        // the dialog.
        EventBus.getDefault().unregister(this);
    }
}
