/*
 * WeChat opens this activity to deliver a payment result. handleIntent passes the response to
 * onResp, and the activity then closes at once.
 */
package com.jalmetor.someone.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jalmetor.someone.constants.Constants;
import com.jalmetor.someone.event.MessageEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat starts this activity with the result of a payment: a paid one is told to the waiting
 * screens (MessageEvent.WECHAT_PAY).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Constants.APP_ID, true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only error code 0 posts WECHAT_PAY; cancelled or failed payments post nothing.
        if (resp.errCode == 0) {
            EventBus.getDefault().post(MessageEvent.WECHAT_PAY);
        }
    }
}
