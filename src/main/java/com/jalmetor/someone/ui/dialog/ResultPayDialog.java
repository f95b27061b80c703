/*
 * Shows a bottom-anchored sheet that confirms buying a call, with the total price, wallet amount
 * and phone amount taken from the constructor as decimal strings. Tapping the pay label compares
 * the price with the usable wallet balance. For non-VIP users that balance excludes the
 * commission. A shortfall opens a PayDialog for the difference; otherwise the sheet closes and
 * posts PUSHPWD on the default EventBus. Between onCreate and onStop it listens on that bus and
 * closes itself on ZFB_PAY or WECHAT_PAY.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.borax.lib.utils.Arith;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResultPayDialog extends Dialog {
    /**
     * Amounts stay as strings and are parsed with Double.parseDouble only when pay is tapped, so a
     * non-numeric value fails at that moment rather than at construction.
     */
    private String price;
    private String walletPrice;
    private String phonePrice;
    private String commission;
    private String id;

    public ResultPayDialog(@NonNull final Context context, String price, String walletPrice, String phonePrice, final String commission, String id) {
        super(context);
        this.price = price;
        this.walletPrice=walletPrice;
        this.phonePrice=phonePrice;
        this.commission=commission;
        this.id = id;
        // Kept because the pay handler builds both the AlertDialog and the PayDialog on this
        // context.
        this.mContext=context;
    }

    public ResultPayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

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
    LinearLayout lyResultPay;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.resultpay_dialog_layout);
        // This registration is undone in onStop, and the @Subscribe method below is what makes the
        // dialog a valid subscriber.
        EventBus.getDefault().register(this);
        // Full width, content height and pinned to the bottom, with the window background removed
        // so only the layout's own drawing shows.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setBackgroundDrawable(null);
        imgClose = (ImageView) findViewById(R.id.img_close);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        resultMoney = (TextView) findViewById(R.id.result_money);
        walletMoney = (TextView) findViewById(R.id.wallet_money);
        imgOne = (ImageView) findViewById(R.id.img_one);
        lyOne = (LinearLayout) findViewById(R.id.ly_one);
        callMoney = (TextView) findViewById(R.id.call_money);
        imgTwo = (ImageView) findViewById(R.id.img_two);
        lyTwo = (LinearLayout) findViewById(R.id.ly_two);
        payResult = (TextView) findViewById(R.id.pay_result);
        tvTitle.setText("确认花费" +price+ "元购买电话");
        walletMoney.setText(walletPrice+"元");
        callMoney.setText(phonePrice+"元");
        resultMoney.setText("¥"+ price);
        // The first option starts selected, and the two row listeners below always flip both icons
        // together so only one is selected at a time.
        imgOne.setSelected(true);
        imgTwo.setSelected(false);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultPayDialog.this.dismiss();
            }
        });
        lyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgOne.setSelected(true);
                imgTwo.setSelected(false);
            }
        });
        lyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgOne.setSelected(false);
                imgTwo.setSelected(true);
            }
        });
        payResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example for a non-VIP user with price 10, wallet 8 and commission 3: usable is 8
                // − 3 = 5, 10 > 5, and the shortfall passed on is 5. A VIP user with the same
                // numbers has usable 8 and a shortfall of 2.
                double all_price = Double.parseDouble(price);
                double wallet_Price;
                if (SomeoneBean.userInfo.isIsVip()){
                    wallet_Price=Double.parseDouble(walletPrice);
                }else{
                    wallet_Price =Arith.sub(Double.parseDouble(walletPrice),Double.parseDouble(commission));
                }

                if (all_price>wallet_Price){
                    // The explanatory prompt appears only for a non-VIP user with a nonzero
                    // commission, which is when part of the wallet was held back. In every other
                    // shortfall a toast is shown and the payment dialog opens straight away.
                    boolean isShow = !SomeoneBean.userInfo.isIsVip() & Double.parseDouble(commission)!=0f;
                    if (isShow){
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("提示");
                        builder.setMessage("当前可使用金额为" + Arith.sub(Double.parseDouble(walletPrice),Double.parseDouble(commission)) + "元,"
                                + "剩余部分为推广佣金" + commission + "元,"+"佣金部分需成为会员方可使用。");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The payment dialog opens only after the user confirms; the
                                // negative button just closes the prompt and leaves this sheet
                                // showing.
                                PayDialog payDialog = new PayDialog(mContext, all_price-wallet_Price,0d);
                                payDialog.show();
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.create().show();
                    }else{
                        Utils.showToast(mContext,"钱包余额不足，请先充值");
                        PayDialog payDialog = new PayDialog(mContext, all_price-wallet_Price,0d);
                        payDialog.show();
                    }
                }else{
                    // With enough balance the sheet closes first and then posts PUSHPWD for
                    // whichever subscriber handles the next step.
                    ResultPayDialog.this.dismiss();
                    EventBus.getDefault().post(MessageEvent.PUSHPWD);
                }
            }
        });
    }
    /**
     * Runs on the main thread, so dismiss is called from the UI thread, and either payment event
     * closes the sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event){
        if (event == MessageEvent.ZFB_PAY) {//支付宝
            this.dismiss();
        }
        if (event == MessageEvent.WECHAT_PAY) {//微信
            this.dismiss();
        }
    }

    /**
     * Pairs with the registration in onCreate, so the dialog stops receiving bus events once it
     * stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
