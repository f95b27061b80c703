/*
 * Shows a payment sheet for a voice or video chat order. The user can edit the duration, pick call
 * credit or wallet balance, then pay and start the chat. onCreate fills the prices either from the
 * attachment (new order, orderId 0) or from a server fetch of an existing order, loads the wallet
 * balances, and wires the listeners in initView. Submitting runs doPay, which checks the duration,
 * payment type, funds and password setup, then opens a password dialog whose success posts a
 * create, accept or renew request that ends in doStartChat. The listeners and the pay path share
 * the time, price, balance and payType fields, and a recharge event posts the request without the
 * password step.
 */
package com.jalmetor.someone.nim.session.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.borax.lib.custome.CustomProgressDialog;
import com.borax.lib.utils.Arith;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.ChatBean;
import com.jalmetor.someone.entity.GetPayOrderBean;
import com.jalmetor.someone.entity.GetWalletBalanceBean;
import com.jalmetor.someone.entity.PostSendOrderBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.nim.session.extension.OrderAttachment;
import com.jalmetor.someone.ui.dialog.PayPasswordDialog;
import com.jalmetor.someone.ui.home.mine.set.SetPayPwd_Activity;
import com.jalmetor.someone.utils.SomeoneUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayOrderDialog extends Dialog {

    /**
     * Views bound in onCreate; they are null until it has run, so no method below may be called
     * earlier.
     */
    ImageView closeIv;
    CircleImageView avatarIv;
    TextView nameTv;
    TextView priceTv;
    EditText timeEt;
    TextView totalPriceTv;
    TextView walletRestMoneyTv;
    LinearLayout restMoneyLl;
    TextView callFeeTv;
    LinearLayout callFeeLl;
    TextView submitTv;

    /**
     * Order data passed in: orderId 0 means this user creates a new order, any other id means an
     * existing order is accepted or renewed; doStartChat writes the final id and time back into
     * it.
     */
    private OrderAttachment attachment;
    /**
     * Duration as last parsed from timeEt, or as set from the attachment or the fetched order;
     * every price is unit price multiplied by this value.
     */
    private int time;
    private double totalPrice;
    TextView vipTotalPriceTv;
    /**
     * Price times SomeoneBean.vipDiscount times time, rounded to two decimals; VIP users are
     * checked and charged against this instead of totalPrice.
     */
    private double vipTotalPrice;

    /**
     * The two payType values, sent as "payType" in the create and accept requests.
     */
    private final int CALL_FEE = 0;

    private final int REST_MONEY = 1;
    /**
     * Balances from initUserBalance; they stay 0 until that request succeeds, so until then any
     * positive price reads as insufficient.
     */
    private double callFee = 0;
    private double restMoney = 0;
    private double commission = 0;
    /**
     * -1 means no payment method chosen yet; doPay refuses to continue in that state.
     */
    private int payType = -1;
    /**
     * Only read when the order id is non-zero; it picks the renewal request over acceptance.
     */
    private boolean isRenew = false;

    public PayOrderDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public PayOrderDialog(@NonNull Context context, OrderAttachment attachment, boolean isRenew) {
        super(context, R.style.dialog);
        this.attachment = attachment;
        this.isRenew = isRenew;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_order_dialog_layout);
        // Registered here and unregistered in onStop, so recharge events reach the dialog only
        // while it is showing.
        EventBus.getDefault().register(this);

        closeIv = findViewById(R.id.close_iv);
        avatarIv = findViewById(R.id.avatar_iv);
        nameTv = findViewById(R.id.name_tv);
        priceTv = findViewById(R.id.price_tv);
        timeEt = findViewById(R.id.time_et);
        totalPriceTv = findViewById(R.id.total_price_tv);
        walletRestMoneyTv = findViewById(R.id.wallet_rest_money_tv);
        restMoneyLl = findViewById(R.id.rest_money_ll);
        callFeeTv = findViewById(R.id.call_fee_tv);
        callFeeLl = findViewById(R.id.call_fee_ll);
        submitTv = findViewById(R.id.submit_tv);
        vipTotalPriceTv = findViewById(R.id.vip_total_price_tv);

        // A zero id means the attachment already holds price, time and total; otherwise those come
        // from the server.
        if (attachment.getOrderId() == 0) {
            initData();
        } else {
            initDataWithOrderId(attachment.getOrderId());
        }

        // The balance request runs alongside the order fetch, so two loading dialogs may be
        // visible at once.
        initUserBalance();
        initView();

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A finished Alipay or WeChat recharge refreshes the balances and goes straight on to create,
     * accept or renew the order. The password dialog is skipped on this path. The balance refresh
     * is asynchronous, so the order request does not wait for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event == MessageEvent.ZFB_PAY || event == MessageEvent.WECHAT_PAY) {
            initUserBalance();
            if (attachment.getOrderId() == 0) {
                doPayByMeDoPay();
            } else if (isRenew) {
                doPayByRenew();
            } else {
                doPayBySellerDoPay();
            }
        }
    }

    private void initData() {
        Utils.loadAvatar(getContext(), attachment.getAvatar(), avatarIv);
        nameTv.setText(attachment.getName());
        priceTv.setText(attachment.getPrice() + "");
        time = attachment.getTime();
        timeEt.setText(time + "");
        // Puts the cursor after the prefilled digits so the user can edit from the end.
        timeEt.setSelection(timeEt.getText().toString().length());
        totalPrice = attachment.getTotalPrice();
        totalPriceTv.setText(totalPrice + "元");

        // Example: price 10, vipDiscount 0.8, time 3 gives 10 × 0.8 × 3 = 24.0.
        vipTotalPrice = Arith.mul(Arith.mul(attachment.getPrice(), SomeoneBean.vipDiscount), time);
        vipTotalPrice = Arith.round(vipTotalPrice, 2);
        vipTotalPriceTv.setText("会员价" + vipTotalPrice + "元");
        if (SomeoneBean.userInfo.isIsVip()) {
            totalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            vipTotalPriceTv.setTextColor(getContext().getResources().getColor(R.color.text4C4));
        }

        // Cash-only orders hide the call-credit option, leaving only the wallet balance
        // selectable.
        if (attachment.isCashOnly()) {
            callFeeLl.setVisibility(View.GONE);
        } else {
            callFeeLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches chat-orders/{orderId}; name and avatar still come from the attachment, while
     * duration and total use the server's unit price, e.g. unit price 6 and duration 5 give 30.
     */
    private void initDataWithOrderId(long orderId) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);

        CustomProgressDialog loading = new CustomProgressDialog(getContext(), "");
        loading.show();
        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                loading.dismiss();
                GetPayOrderBean orderBean = JSON.parseObject(json, GetPayOrderBean.class);

                Utils.loadAvatar(getContext(), "http://avatar.example/", attachment.getAvatar(), avatarIv);
                nameTv.setText(attachment.getName());
                priceTv.setText(orderBean.getUnitPrice() + "");
                time = orderBean.getEstimatedDuration();
                timeEt.setText(time + "");
                totalPrice = Arith.mul(orderBean.getUnitPrice(), time);
                totalPriceTv.setText(totalPrice + "元");

                vipTotalPrice = Arith.mul(Arith.mul(attachment.getPrice(), SomeoneBean.vipDiscount), time);
                vipTotalPrice = Arith.round(vipTotalPrice, 2);
                vipTotalPriceTv.setText("会员价" + vipTotalPrice + "元");
                if (SomeoneBean.userInfo.isIsVip()) {
                    totalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    vipTotalPriceTv.setTextColor(getContext().getResources().getColor(R.color.text4C4));
                }
                if (orderBean.isIsCashOnly()) {
                    callFeeLl.setVisibility(View.GONE);
                } else {
                    callFeeLl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                // On failure only the spinner closes, so time and both totals keep their defaults
                // of 0.
                loading.dismiss();
            }
        }, "chat-orders", orderId + "");
    }

    private void initView() {
        // Recomputes both totals and the submit label on every edit of the duration field.
        timeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String timeStr = timeEt.getText().toString();
                // An empty field leaves the previous time and totals unchanged; doPay rejects the
                // empty field separately.
                if (TextUtils.isEmpty(timeStr))
                    return;
                time = Integer.parseInt(timeStr);

                // Clearing the field fires this watcher again with empty text, which returns
                // early; the rest of this call still runs with the value below 1.
                if (time < 1) {
                    timeEt.setText("");
                }

                // Uses the attachment's price, e.g. price 5 and time 4 give a total of 20.
                totalPrice = Arith.mul(attachment.getPrice(), time);
                vipTotalPrice = Arith.mul(Arith.mul(attachment.getPrice(), SomeoneBean.vipDiscount), time);
                vipTotalPrice = Arith.round(vipTotalPrice, 2);
                totalPriceTv.setText(totalPrice + "元");
                vipTotalPriceTv.setText("会员价" + vipTotalPrice + "元");

                // The label only changes once a payment method is chosen; VIP users are compared
                // on the discounted price.
                if (payType == CALL_FEE) {
                    if (SomeoneBean.userInfo.isIsVip()) {
                        if (vipTotalPrice > callFee) {
                            submitTv.setText("话费不足");
                        } else {
                            submitTv.setText("去支付");
                        }
                    } else {
                        if (totalPrice > callFee) {
                            submitTv.setText("话费不足");
                        } else {
                            submitTv.setText("去支付");
                        }
                    }

                }
                // The wallet label compares against the whole balance; the commission deduction is
                // applied only in doPay.
                if (payType == REST_MONEY) {
                    if (SomeoneBean.userInfo.isIsVip()) {
                        if (vipTotalPrice > restMoney) {
                            submitTv.setText("余额不足请充值");
                        } else {
                            submitTv.setText("去支付");
                        }
                    } else {
                        if (totalPrice > restMoney) {
                            submitTv.setText("余额不足请充值");
                        } else {
                            submitTv.setText("去支付");
                        }
                    }

                }
            }
        });

        // Selecting call credit deselects the wallet row so exactly one row shows as selected,
        // then refreshes the label for the current totals.
        callFeeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFeeLl.setSelected(true);
                restMoneyLl.setSelected(false);
                payType = CALL_FEE;
                if (SomeoneBean.userInfo.isIsVip()) {
                    if (vipTotalPrice > callFee) {
                        submitTv.setText("话费不足");
                    } else {
                        submitTv.setText("去支付");
                    }
                } else {
                    if (totalPrice > callFee) {
                        submitTv.setText("话费不足");
                    } else {
                        submitTv.setText("去支付");
                    }
                }

            }
        });

        // Same as the call-credit row, but against the wallet balance.
        restMoneyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restMoneyLl.setSelected(true);
                callFeeLl.setSelected(false);
                payType = REST_MONEY;
                if (SomeoneBean.userInfo.isIsVip()) {
                    if (vipTotalPrice > restMoney) {
                        submitTv.setText("余额不足请充值");
                    } else {
                        submitTv.setText("去支付");
                    }
                } else {
                    if (totalPrice > restMoney) {
                        submitTv.setText("余额不足请充值");
                    } else {
                        submitTv.setText("去支付");
                    }
                }

            }
        });


        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doPay();
            }
        });

    }

    /**
     * GETs "balance" and stores call credit, wallet balance and commission for the funds checks in
     * doPay and the label updates.
     */
    private void initUserBalance() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        CustomProgressDialog loading = new CustomProgressDialog(getContext(), "");
        loading.show();
        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                loading.dismiss();
                GetWalletBalanceBean data = JSON.parseObject(json, GetWalletBalanceBean.class);
                callFee = data.getBalance().getCallBalance();
                restMoney = data.getBalance().getAndroidBalance();
                commission = data.getBalance().getCommission();
                // Grouping is off so 12345.5 shows as "12345.5" rather than "12,345.5".
                NumberFormat nf = NumberFormat.getInstance();
                nf.setGroupingUsed(false);
                callFeeTv.setText(nf.format(callFee) + "元");
                walletRestMoneyTv.setText(nf.format(restMoney) + "元");
            }

            @Override
            public void fail(int errorCode, String message) {
                loading.dismiss();
            }
        }, "balance");
    }

    /**
     * Checks run in order: duration entered, method chosen, enough funds, payment password set;
     * the first that fails stops the payment.
     */
    private void doPay() {
        String timeStr = timeEt.getText().toString();
        if (TextUtils.isEmpty(timeStr)) {
            Utils.showToast(getContext(), "请填通话时长");
            return;
        }
        time = Integer.parseInt(timeStr);
        // The parsed duration is also stored globally in ChatBean before any other check.
        ChatBean.time = time;

        if (payType == -1) {
            Utils.showToast(getContext(), "请选择支付方式");
            return;
        }
        // Too little call credit only shows a toast; unlike the wallet path it offers no recharge.
        if (payType == CALL_FEE) {
            if (SomeoneBean.userInfo.isIsVip()) {
                if (vipTotalPrice > callFee) {
                    Utils.showToast(getContext(), "话费不足");
                    return;
                }
            } else {
                if (totalPrice > callFee) {
                    Utils.showToast(getContext(), "话费不足");
                    return;
                }
            }


        }

        if (payType == REST_MONEY) {
            // VIP users may spend the whole balance; other users only balance minus commission,
            // e.g. balance 50, commission 20, total 40 leaves 30 usable, so a toast and a recharge
            // follow.
            if (SomeoneBean.userInfo.isIsVip()) {
                if (vipTotalPrice > restMoney) {
                    doChargeRestMoney();
                    return;
                }
            } else {
                if (totalPrice > Arith.sub(restMoney, commission)) {
                    Utils.showToastLong(getContext(), "当前可使用金额为" + Arith.sub(restMoney, commission) + "元,剩余部分为推广佣金" + commission + "元,佣金部分需成为会员方可使用。");
                    doChargeRestMoney();
                    return;
                }
            }
        }

        //判断是否设置密码
        if (!SomeoneBean.userInfo.isIsSetPaymentPassword()) {
            // Opens password setup and stops; the user must tap submit again afterwards.
            Utils.showToast(getContext(), R.string.hint_set_pay_password);
            Intent intent = new Intent(getContext(), SetPayPwd_Activity.class);
            getContext().startActivity(intent);
            return;
        }

        // New orders go to the create path, existing ones to accept or renew.
        if (attachment.getOrderId() == 0)
            doPayByMe();
        else
            doPayBySeller();

    }

    private void doPayByMe() {

        // The amount shown is the price this user actually pays; on a correct password the order
        // is created.
        PayPasswordDialog payPasswordDialog = new PayPasswordDialog(getContext(), "请输入支付密码", SomeoneBean.userInfo.isIsVip() ? vipTotalPrice : totalPrice, new PayPasswordDialog.OnPasswordCheckListener() {
            @Override
            public void onSuccess() {
                doPayByMeDoPay();
            }

            @Override
            public void onFail() {

            }
        });
        payPasswordDialog.show();
    }

    private void doPayBySeller() {

        // A correct password renews or accepts the existing order depending on isRenew.
        PayPasswordDialog payPasswordDialog = new PayPasswordDialog(getContext(), "请输入支付密码", SomeoneBean.userInfo.isIsVip() ? vipTotalPrice : totalPrice, new PayPasswordDialog.OnPasswordCheckListener() {
            @Override
            public void onSuccess() {
                //续费
                if (isRenew) {
                    doPayByRenew();
                } else {
                    doPayBySellerDoPay();
                }
            }

            @Override
            public void onFail() {

            }
        });
        payPasswordDialog.show();
    }

    /**
     * POSTs chat-orders/{audio|video}/prepaid to the seller ChatBean.toId; "voice" maps to "audio"
     * and any other type to "video", and the response carries the new order id.
     */
    private void doPayByMeDoPay() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("sellerId", ChatBean.toId);
        jsonParams.put("estimatedDuration", time);
        jsonParams.put("payType", payType);
        BoraxClient.doPost(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                PostSendOrderBean data = JSON.parseObject(json, PostSendOrderBean.class);
                doStartChat(data.getChatOrderId());
            }

            @Override
            public void fail(int errorCode, String message) {

            }
        }, "chat-orders", attachment.getOrderType().equals("voice") ? "audio" : "video", "prepaid");
    }

    /**
     * POSTs chat-orders/{id}/acceptance with the chosen method and duration, then starts the chat
     * on the same id.
     */
    private void doPayBySellerDoPay() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("payType", payType);
        jsonParams.put("estimatedDuration", time);
        BoraxClient.doPost(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                doStartChat(attachment.getOrderId());
            }

            @Override
            public void fail(int errorCode, String message) {

            }
        }, "chat-orders", attachment.getOrderId() + "", "acceptance");
    }

    /**
     * POSTs chat-orders/{id}/renewal with only the duration; no payType is sent on this path.
     */
    private void doPayByRenew() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("estimatedDuration", time);
        BoraxClient.doPost(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                doStartChat(attachment.getOrderId());
            }

            @Override
            public void fail(int errorCode, String message) {

            }
        }, "chat-orders", attachment.getOrderId() + "", "renewal");
    }

    /**
     * Publishes the attachment with its final id and time through ChatBean.currentOrderAttachment
     * before launching the call; dismissing first also runs onStop, which ends event delivery.
     */
    private void doStartChat(long orderId) {
        attachment.setOrderId(orderId);
        attachment.setTime(time);
        ChatBean.currentOrderAttachment = attachment;
        dismiss();
        SomeoneUtils.startVoiceVideoChat(getContext(), attachment.getOrderType(),orderId);
    }


    /**
     * Computes the shortfall both ways: e.g. total 40, balance 50, commission 20 gives 40 − 30 =
     * 10; VIP total 32 with balance 25 gives 7. A finished recharge comes back through onEvent.
     */
    private void doChargeRestMoney() {
        double chargePrice = Arith.sub(totalPrice, Arith.sub(restMoney, commission));
        double vipChargePrice = Arith.sub(vipTotalPrice, restMoney);
        NimPayDialog payDialog = new NimPayDialog(getContext(), chargePrice, vipChargePrice, attachment.getOrderType());
        payDialog.show();
    }
}
