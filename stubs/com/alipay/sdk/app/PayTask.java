/*
 * Stand-in for the Alipay SDK's PayTask (billing, not run here): no payment is ever made. It
 * answers "cancelled" (6001) unless a test has set paid; then it does what Alipay does for a paid
 * order: it sends the payment notice to the merchant server at the order's notify_url (a POST)
 * and answers 9000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class PayTask {

    /** Set only by a test's own call: whether the next payments are made. */
    public static boolean paid = false;

    public PayTask(Activity activity) {
    }

    /** orderInfo: the order string the merchant server made (key=value pairs joined by "&"). */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (!paid) {
            return "resultStatus={6001};memo={用户中途取消};result={}";
        }
        String notifyUrl = param(orderInfo, "notify_url");
        if (notifyUrl != null) {
            notifyMerchant(notifyUrl);
        }
        return "resultStatus={9000};memo={};result={\"out_trade_no\":\"" + param(orderInfo, "out_trade_no") + "\"}";
    }

    private static String param(String orderInfo, String key) {
        if (orderInfo == null) return null;
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith(key + "=")) {
                try {
                    return URLDecoder.decode(pair.substring(key.length() + 1), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** The asynchronous notice of a paid order that Alipay sends to the merchant server. */
    private static void notifyMerchant(String notifyUrl) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.getOutputStream().write("trade_status=TRADE_SUCCESS".getBytes("UTF-8"));
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
