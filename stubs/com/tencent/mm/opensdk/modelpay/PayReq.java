/*
 * Stand-in for WeChat's open SDK (billing, not run here): the payment request the app fills in
 * and hands to IWXAPI.sendReq.
 */
package com.tencent.mm.opensdk.modelpay;

/**
 * Unlike the SDK's PayReq, this one does not extend BaseReq.
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
