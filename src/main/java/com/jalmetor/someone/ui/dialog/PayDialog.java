/*
 * Bottom-sheet dialog that tops up the account balance by a given price, paid through WeChat Pay
 * or Alipay. On submit, getBalance posts the amount and the chosen provider to the
 * balance/android/top-up endpoint. The reply is parsed into a Wxpaybean. For WeChat it becomes a
 * PayReq sent through IWXAPI; for Alipay its ticket goes to PayTask on a worker thread. Alipay
 * results come back through mHandler, while WeChat completion arrives as an EventBus
 * MessageEvent.WECHAT_PAY, and both paths close the dialog on success. EventBus registration is
 * made in onCreate and released in onStop.
 */
package com.jalmetor.someone.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.borax.lib.utils.Utils;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.alipay.PayResult;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.jalmetor.someone.wxapi.Wxpaybean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayDialog extends Dialog implements View.OnClickListener {
    /**
     * price is the regular amount that gets charged; vipPrice is only shown as a member-price
     * label, and 0 means there is no member price.
     */
    private double price;
    private double vipPrice;
    TextView vipPriceTv;
    ImageView closeIv;
    TextView priceTv;
    TextView wechatTv;
    TextView aliTv;
    TextView submitTv;
    private Wxpaybean weixinpayMap;

    private static final int SDK_PAY_FLAG = 1;
    Context mContext;

    /**
     * The Handler is bound to the looper of the thread that constructs the dialog. getZFB's worker
     * thread sends its result here, so the toasts and the dismiss run on that thread rather than
     * on the pay thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Utils.showToast(mContext, "支付成功");
                        // Broadcasts the Alipay success for other subscribers; this dialog's own
                        // onEvent only reacts to WECHAT_PAY, so it closes here directly.
                        EventBus.getDefault().post(MessageEvent.ZFB_PAY);
                        dismiss();
                    } else {
                        // Any status other than "9000" leaves the dialog open. "8000" gets its own
                        // message instead of the failure toast.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Utils.showToast(mContext, "支付结果确认中");
                        } else {
                            Utils.showToast(mContext, "支付失败");
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };
    PayReq req;
    IWXAPI msgApi;

    public PayDialog(@NonNull Context context, double price, double vipPrice) {
        super(context);
        this.price = price;
        this.vipPrice = vipPrice;
        mContext = context;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog_layout);
        // Must stay paired with the unregister in onStop; the WeChat path relies on this
        // subscription to close the dialog.
        EventBus.getDefault().register(this);
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setBackgroundDrawable(null);
        closeIv = (ImageView) findViewById(R.id.close_iv);
        priceTv = (TextView) findViewById(R.id.price_tv);
        wechatTv = (TextView) findViewById(R.id.wechat_tv);
        aliTv = (TextView) findViewById(R.id.ali_tv);
        submitTv = (TextView) findViewById(R.id.submit_tv);
        vipPriceTv = (TextView) findViewById(R.id.vip_price_tv);

        priceTv.setText("¥" + SomeoneUtils.formatMoney(price));
        // SomeoneBean.userInfo must be set. For a member with vipPrice 8.5, the label reads
        // "会员价8.5元" and the regular price below is struck through.
        if (SomeoneBean.userInfo.isIsVip()) {
            vipPriceTv.setTextColor(getContext().getResources().getColor(R.color.text4C4));
            vipPriceTv.setVisibility(View.VISIBLE);
            vipPriceTv.setText("会员价" + vipPrice + "元");
        }
        // This runs after the member branch, so a vipPrice of 0 hides the label even for members.
        // Any non-zero vipPrice strikes through the regular price, whether or not the user is a
        // member.
        if (vipPrice == 0){
            vipPriceTv.setVisibility(View.GONE);
        }else {
            priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        closeIv.setOnClickListener(this);
        wechatTv.setOnClickListener(this);
        aliTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two options act as a radio pair through their selected state, and both submit
            // and getBalance read that state.
            case R.id.ali_tv:
                aliTv.setSelected(true);
                wechatTv.setSelected(false);
                break;
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.submit_tv:
                // With neither option selected, the submit only shows a toast and no top-up
                // request is sent.
                if (!aliTv.isSelected() && !wechatTv.isSelected()){
                    Utils.showToast(getContext(),"请选择支付方式");
                    return;
                }
                getBalance();
                break;
            case R.id.wechat_tv:
                wechatTv.setSelected(true);
                aliTv.setSelected(false);
                break;
        }
    }

    /**
     * @param string 支付宝订单参数
     */
    private void getZFB(final String string) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The context must be an Activity or this cast fails on the worker thread.
                // pay(...) waits for the Alipay flow to finish, which is why it runs off the main
                // thread.
                PayTask alipay = new PayTask((Activity) mContext);
                //调用支付接口，获取支付结果
                String result = alipay.pay(string, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    private void genPayReq(Wxpaybean weixinpayMap) {
        req = new PayReq();

        // The app id comes from the server reply rather than from local configuration.
        msgApi  = WXAPIFactory.createWXAPI(mContext, weixinpayMap.getAppid(),true);
        msgApi.registerApp(weixinpayMap.getAppid());
        req.appId = weixinpayMap.getAppid();//后台给的数据appId
        req.partnerId = weixinpayMap.getPartnerid();
        req.prepayId = weixinpayMap.getPrepayid();
        // "Sign=WXPay" is the fixed package value that WeChat Pay expects for app payments.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = weixinpayMap.getNoncestr();
        req.timeStamp = weixinpayMap.getTimestamp();
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        Logger.d(req.appId);
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        Logger.d( req.nonceStr);
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        Logger.d( req.packageValue);
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        Logger.d(req.partnerId);
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        Logger.d(req.prepayId);
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        Logger.d(req.timeStamp);
        // The signature is taken as-is from the server reply rather than computed from the pairs
        // listed above.
        req.sign = weixinpayMap.getSign();
        Logger.d(weixinpayMap.getSign());
        msgApi.registerApp(weixinpayMap.getAppid());
        Logger.d(weixinpayMap.getAppid());
        // Launches WeChat for payment; this dialog closes when a WECHAT_PAY event later reaches
        // onEvent.
        msgApi.sendReq(req);
    }

    private void sendPayReq() {
        msgApi.registerApp(weixinpayMap.getAppid());
        Logger.d(weixinpayMap.getAppid());
        msgApi.sendReq(req);
    }
    private void getBalance() {

            JsonParams jsonParams = new JsonParams();
        // The token is read from shared preferences under "sp_token". provider is 1 for WeChat and
        // 0 for Alipay, so a WeChat top-up of 10 sends amount formatMoney(10) and provider 1.
        jsonParams.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        jsonParams.put("amount", SomeoneUtils.formatMoney(price));
        jsonParams.put("provider", wechatTv.isSelected() ? 1 : 0);

            BoraxClient.doPost(jsonParams, new BoraxCallback(mContext) {
                @Override
                public void success(String data) {
                    // Both providers' replies go into the same bean; the Alipay path uses only its
                    // ticket.
                    Wxpaybean wxpaybean = JSON.parseObject(data, Wxpaybean.class);
                    // The selection is read when the reply arrives, not when submit was tapped.
                    if (wechatTv.isSelected()) {
                        genPayReq(wxpaybean);
                    } else {
                        getZFB(wxpaybean.getTicket());
                    }
                }

                @Override
                public void fail(int errCode, String data) {

                }
            }, "balance", "android", "top-up");
    }

    /**
     * Delivered on the main thread, so dismiss here is called from the UI thread whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent == MessageEvent.WECHAT_PAY) {
            dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters to balance the register in onCreate, so the dialog is no longer a subscriber
        // after it stops.
        EventBus.getDefault().unregister(this);
    }
}
