package com.jalmetor.someone.wxapi;

/**
 * The server's answer to a top-up: the Alipay order string (ticket) or the fields of the WeChat
 * payment request, as the chosen provider needs.
 */
public class Wxpaybean {

    /**
     * appid : wx0000000000000000
     * partnerid : 1000000000
     * prepayid : wx201808071234567890
     * noncestr : 5K8264ILTKCH16CQ2502SI8ZNMTM67VS
     * timestamp : 1533583740
     * sign : C380BEC2BFD727A4B6845133519F3AD6
     * ticket : app_id=2018000000000000&out_trade_no=1001&total_amount=10.00
     */

    private String appid;
    /**
     * appid through sign are the WeChat request's fields, used only for a WeChat top-up.
     */
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * The signature covers the other WeChat fields, so they must go to WeChat exactly as received.
     */
    private String sign;
    private String ticket;

    /**
     * fastjson fills the fields through these setters, so the field names must match the server's
     * keys.
     */
    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
