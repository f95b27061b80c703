/*
 * Stand-in for WeChat's open SDK (billing, not run here): what the app's WeChat entry activity
 * implements to get WeChat's requests and answers from IWXAPI.handleIntent.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
