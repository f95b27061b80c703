/*
 * Stand-in for WeChat's open SDK (billing, not run here): the app's handle on the WeChat app.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
