/*
 * Runs a top-up payment from the chat screen as a bottom sheet. It shows the regular price, and
 * for VIP users it also shows the member price with the regular one struck through. The user picks
 * Alipay or WeChat. Submit posts the amount and provider to the server, and the reply is parsed as
 * a Wxpaybean. For Alipay, the reply's ticket goes to PayTask on a worker thread, whose result
 * comes back through mHandler. For WeChat, the reply fields fill a PayReq sent through the WeChat
 * SDK. WeChat completion arrives as an EventBus WECHAT_PAY event, while Alipay success posts
 * ZFB_PAY itself. Both paths dismiss the dialog.
 */
package com.jalmetor.someone.nim.session.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.alipay.PayResult;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.ChatBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.MessageEvent;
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

/**
 *  会话界面支付弹窗
 */

public class NimPayDialog extends Dialog implements View.OnClickListener {
    /**
     * Tags the Message sent from the Alipay thread so handleMessage can recognize the payment
     * result.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Both prices come from the constructor. Which one is charged is decided by the VIP flag when
     * doCharge runs.
     */
    private double price;
    private double vipPrice;
    private String orderType;
    PayReq req;
    ImageView closeIv;
    TextView priceTv;
    TextView wechatTv;
    TextView aliTv;
    TextView submitTv;
    TextView vipPriceTv;

    IWXAPI msgApi;
    private Wxpaybean weixinpayMap;


    public NimPayDialog(@NonNull Context context,double price, double vipPrice, String orderType) {
        super(context);
        this.price = price;
        this.vipPrice = vipPrice;
        this.orderType = orderType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //取消原有的dialog的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog_layout);
        // Registration lets onEvent receive the WeChat completion event. It is paired with the
        // unregister call in onStop.
        EventBus.getDefault().register(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setBackgroundDrawable(null);
        closeIv = (ImageView) findViewById(R.id.close_iv);
        priceTv = (TextView) findViewById(R.id.price_tv);
        wechatTv = (TextView) findViewById(R.id.wechat_tv);
        aliTv = (TextView) findViewById(R.id.ali_tv);
        submitTv = (TextView) findViewById(R.id.submit_tv);
        vipPriceTv = (TextView) findViewById(R.id.vip_price_tv);

        //是否是Vip
        priceTv.setText("¥" + price);
        // The member-price text is always filled in but is only visible to VIP users.
        vipPriceTv.setText("会员价" + vipPrice + "元");
        if (SomeoneBean.userInfo.isIsVip()){
            vipPriceTv.setVisibility(View.VISIBLE);
            priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
            vipPriceTv.setTextColor(getContext().getResources().getColor(R.color.text4C4));
        } else {
            vipPriceTv.setVisibility(View.GONE);
        }

        closeIv.setOnClickListener(this);
        wechatTv.setOnClickListener(this);
        aliTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.wechat_tv:
                // Selecting one provider clears the other. Submit requires one of them to be
                // selected.
                wechatTv.setSelected(true);
                aliTv.setSelected(false);
                break;
            case R.id.ali_tv:
                aliTv.setSelected(true);
                wechatTv.setSelected(false);
                break;
            case R.id.submit_tv:
                if (aliTv.isSelected() || wechatTv.isSelected()){
                    doCharge();
                } else {
                    Utils.showToast(getContext(), "请选择支付方式");
                }
                break;
        }
    }

    private void doCharge(){
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        // For example, with price 10 and vipPrice 8, a VIP user is charged 8 and everyone else 10.
        // The provider is sent as 0 for Alipay and 1 for WeChat.
        jsonParams.put("amount",SomeoneBean.userInfo.isIsVip() ? vipPrice : price);
        jsonParams.put("provider",aliTv.isSelected() ? 0 : 1);
        BoraxClient.doPost(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                // Both providers use the same reply type: Alipay reads only the ticket, while
                // WeChat reads the app id, partner id, prepay id, nonce, timestamp and sign.
                Wxpaybean bean = JSON.parseObject(json, Wxpaybean.class);
                // The branch is chosen from the selection at the moment the reply arrives, not
                // when the request was sent.
                if (aliTv.isSelected()){
                    doChargeByAli(bean);
                }
                if (wechatTv.isSelected()){
                    doChargeByWechat(bean);
                }
            }

            @Override
            public void fail(int code, String msg) {

            }
        }, "balance", "android", "top-up");
    }

    private void doChargeByAli(Wxpaybean bean) {
        // PayTask.pay blocks until the Alipay flow finishes, so it runs on a new thread. The raw
        // result string is handed back as a Message rather than handled on that thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask is constructed with the activity held in ChatBean.baseActivity; the log
                // line records whether it was null.
                Log.e("borax", ChatBean.baseActivity == null ? "true" : "false");
                PayTask alipay = new PayTask(ChatBean.baseActivity);
                String result = alipay.pay(bean.getTicket(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * A Handler created without a Looper binds to the thread that constructs the dialog. The pay
     * thread's result is therefore handled there, where the toasts and dismiss run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // Only status 9000 dismisses the dialog and broadcasts ZFB_PAY. For 8000 and
                    // any other value, the dialog stays open after the toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Utils.showToast(getContext(), "支付成功");
                        dismiss();
                        EventBus.getDefault().post(MessageEvent.ZFB_PAY);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Utils.showToast(getContext(), "支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Utils.showToast(getContext(), "支付失败");
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    private void doChargeByWechat(Wxpaybean bean) {
        genPayReq(bean);
    }

    /**
     * 调起微信支付
     */
    private void genPayReq(Wxpaybean weixinpayMap) {
        req = new PayReq();
        // The WeChat API object is created and registered with the app id from the server's reply
        // before the request is sent.
        msgApi = WXAPIFactory.createWXAPI(getContext(), weixinpayMap.getAppid(), true);
        msgApi.registerApp(weixinpayMap.getAppid());
        req.appId = weixinpayMap.getAppid();
        req.partnerId = weixinpayMap.getPartnerid();
        req.prepayId = weixinpayMap.getPrepayid();
        // The package field is the fixed literal the WeChat SDK expects for app payments. All
        // other fields come from the server's reply.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = weixinpayMap.getNoncestr();
        req.timeStamp = weixinpayMap.getTimestamp();

        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        // The signature is taken as returned by the server rather than computed on the device.
        req.sign = weixinpayMap.getSign();

        msgApi.registerApp(weixinpayMap.getAppid());
        msgApi.sendReq(req);

    }

    /**
     * Only the WECHAT_PAY event closes the dialog; every other MessageEvent is ignored. The MAIN
     * thread mode ensures dismiss runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void onEvent(MessageEvent messageEvent){
        if (messageEvent == MessageEvent.WECHAT_PAY){
            dismiss();
        }
    }

    @Override
    protected void onStop() {
        // Undoes the registration made in onCreate once the dialog stops.
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
