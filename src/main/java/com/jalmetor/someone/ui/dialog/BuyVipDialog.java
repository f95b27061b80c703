/*
 * Bottom sheet for buying a VIP plan. The type picks the price: "1" costs 10, and any other value
 * costs 100. Like the member-purchase sheet, it loads the wallet balance, withholds commission
 * from non-VIP users and sends any shortfall to a PayDialog. Here, though, the purchase request to
 * user/newmembership is made directly. A successful purchase records VIP status locally, opens
 * VipPaySuccessActivity and dismisses. ZFB_PAY and WECHAT_PAY events re-run the purchase after an
 * external payment.
 */
package com.jalmetor.someone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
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
import com.jalmetor.someone.ui.home.mine.vip.VipPaySuccessActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyVipDialog extends Dialog {
    TextView priceTv, payTv;
    GetWalletBalanceBean bean;
    /**
     * "1" selects the 10 plan; any other value selects the 100 plan.
     */
    String type;
    String price;
    /**
     * Null until getBalance succeeds; pay reads it with Double.parseDouble.
     */
    private String walletPrice;
    Context mContext;
    TextView tvPrice;

    public BuyVipDialog(@NonNull Context context, String type) {
        super(context);
        this.type = type;
        this.mContext = context;
    }

    public BuyVipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_vip_dialog);
        //注册事件
        EventBus.getDefault().register(this);
        getWindow().setLayout(-1, -2);//设置这个参数后就可以横向全屏和下方对齐了
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setBackgroundDrawable(null);
        init();

    }

    private void init() {
        priceTv = findViewById(R.id.price_tv);
        ImageView checkIv = findViewById(R.id.check_iv);
        payTv = findViewById(R.id.pay_tv);
        tvPrice = findViewById(R.id.tv_price);

        checkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the check mark on each tap; the shown code does nothing else with it.
                checkIv.setSelected(!checkIv.isSelected());
            }
        });
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // price and the tvPrice label are set together, so the shown amount always matches what
        // pay compares.
        if (type.equals("1")) {
            price = "10";
            tvPrice.setText("￥10");
        } else {
            price = "100";
            tvPrice.setText("￥100");

        }
        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double allPrice = Double.parseDouble(price);
                double wallet_Price;
                // 非会员不能使用佣金部分
                if (SomeoneBean.userInfo.isIsVip()) {
                    wallet_Price = Double.parseDouble(walletPrice);
                } else {
                    wallet_Price = Arith.sub(Double.parseDouble(walletPrice), bean.getBalance().getCommission());
                }
                // Worked case: a VIP user with a balance of 8 on the "1" plan gets 10 > 8, sees
                // the top-up toast and is offered PayDialog for 2.
                if (allPrice > wallet_Price) {
                    if (!SomeoneBean.userInfo.isIsVip()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("提示");
                        builder.setMessage("当前可使用金额为" + Arith.sub(Double.parseDouble(walletPrice), bean.getBalance().getCommission()) + "元,剩余部分为推广佣金" + bean.getBalance().getCommission() + "元," +
                                "佣金部分需成为会员方可使用。");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PayDialog payDialog = new PayDialog(mContext, allPrice - wallet_Price, 0);
                                payDialog.show();
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.create().show();
                    } else {
                        Utils.showToast(mContext, "余额不足，请先充值");
                        PayDialog payDialog = new PayDialog(mContext, allPrice - wallet_Price, 0);
                        payDialog.show();
                    }
                } else {
                    // When the balance is enough the purchase is sent at once; the sheet stays
                    // open until success dismisses it.
                    buyMembers(mContext);
                }
            }
        });
        // Runs after the listeners are wired; the balance arrives asynchronously, so bean and
        // walletPrice are null until then.
        getBalance();
    }

    /**
     * Posts the plan purchase and, on success, records VIP state and shows the success screen. The
     * failure callback is empty, so a rejected purchase leaves the sheet open with no message.
     */
    public void buyMembers(Context mContext) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        // Maps the dialog type to the server's plan code: "1" is sent as "0", and anything else as
        // "1".
        jsonParams.put("type", type.equals("1") ? "0" : "1");
        BoraxClient.doPost(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                // VIP is stored in both the sp_vip preference and the in-memory userInfo, so later
                // isIsVip checks see it without a reload.
                Utils.saveSharedPreferences(mContext, "sp_vip", "true");
                SomeoneBean.userInfo.setIsVip(true);
                Intent intent = new Intent(getContext(), VipPaySuccessActivity.class);
                // Passes the dialog's own type, not the mapped server code.
                intent.putExtra("type", BuyVipDialog.this.type);
                getContext().startActivity(intent);
                BuyVipDialog.this.dismiss();
            }

            @Override
            public void fail(int errorCode, String message) {
            }
        }, "user", "newmembership");
    }


    private void getBalance() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                bean = JSON.parseObject(json, GetWalletBalanceBean.class);
                walletPrice = bean.getBalance().getAndroidBalance() + "";
                // priceTv shows the wallet balance; the plan cost is in tvPrice.
                priceTv.setText(bean.getBalance().getAndroidBalance() + "元");
            }

            @Override
            public void fail(int errorCode, String message) {

            }
        }, "balance");
    }

    /**
     * Both payment events call buyMembers without dismissing here; the success callback closes the
     * sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event == MessageEvent.ZFB_PAY) {
            buyMembers(mContext);
        }
        if (event == MessageEvent.WECHAT_PAY) {
            buyMembers(mContext);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the registration made in onCreate once the dialog stops.
        EventBus.getDefault().unregister(this);
    }
}
