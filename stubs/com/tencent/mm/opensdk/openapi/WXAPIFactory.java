/*
 * Stand-in for WeChat's open SDK (billing, not run here): no payment is ever made unless a test
 * has set paid. A paid request does what WeChat does for a paid order: it sends the payment notice
 * to the merchant server, whose address the stand-in takes from the order's prepay id (the
 * merchant server made it), with a POST in the background, as sendReq returns at once.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class WXAPIFactory {

    /** Set only by a test's own call: whether the next payments are made. */
    public static boolean paid = false;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            @Override
            public boolean sendReq(final PayReq req) {
                if (registered == null || !registered.equals(req.appId)) {
                    return false;
                }
                if (paid) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            notifyMerchant(req.prepayId);
                        }
                    }).start();
                }
                return true;
            }
        };
    }

    private static void notifyMerchant(String notifyUrl) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.getOutputStream().write("result_code=SUCCESS".getBytes("UTF-8"));
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
