/*
 * Stand-in for WeChat's open SDK (billing, not run here): no payment is ever made unless a test
 * has set paid. A paid request does what WeChat does for a paid order: it sends the payment notice
 * to the merchant server, whose address the stand-in takes from the order's prepay id (the
 * merchant server made it), with a POST in the background, as sendReq returns at once. Then, as
 * WeChat does, it starts the app's <package>.wxapi.WXPayEntryActivity with the result (errCode 0
 * paid, -2 cancelled: not paid), which handleIntent hands to the activity's onResp.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class WXAPIFactory {

    /** Set only by a test's own call: whether the next payments are made. */
    public static boolean paid = false;

    private static final String ERR_CODE = "wxapi_resp_errcode";

    /**
     * checkSignature is ignored here; with the SDK, true makes it check the WeChat app's
     * signature.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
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
                final boolean pays = paid;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (pays) {
                            notifyMerchant(req.prepayId);
                        }
                        // An unpaid order always answers -2 here; WeChat can also answer -1 for an
                        // error.
                        answer(context, pays ? 0 : -2);
                    }
                }).start();
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** Starts the app's WeChat entry activity with the result, from the main thread as WeChat's return does. */
    private static void answer(Context context, int errCode) {
        final Context app = context.getApplicationContext();
        final Intent intent = new Intent()
                .setComponent(new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXPayEntryActivity"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(ERR_CODE, errCode);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                app.startActivity(intent);
            }
        });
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
