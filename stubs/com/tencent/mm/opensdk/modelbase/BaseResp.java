/*
 * Stand-in for WeChat's open SDK (billing, not run here): WeChat's answer to a request, handed to
 * the app's event handler; errCode 0 means done (paid), -2 cancelled by the user.
 */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    /**
     * The SDK's BaseResp also carries errStr and the response type; only errCode is kept here.
     */
    public int errCode;
}
