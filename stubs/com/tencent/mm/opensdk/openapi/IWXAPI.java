/*
 * Stand-in for WeChat's open SDK (billing, not run here): the app's handle on the WeChat app.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * This stub's sendReq takes only a PayReq; the SDK's takes any BaseReq.
     */
    boolean sendReq(PayReq req);

    /** Hands WeChat's answer, carried by the intent that started the entry activity, to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
