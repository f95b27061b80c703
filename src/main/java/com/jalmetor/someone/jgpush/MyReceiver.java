/*
 * Receives push broadcasts, logs their extras and acts on two of them. A received notification
 * whose nested payload names page 12 pops up a ShouYiDialog over whatever is on screen. An opened
 * notification launches SystemMessageListActivity carrying the push extras. onReceive picks the
 * branch by comparing the intent action with fixed action strings, and printBundle only builds the
 * log text. Payloads are read from the EXTRA string with fastjson, sometimes twice, because the
 * extraParam value is parsed again as JSON; any exception while handling a broadcast is caught in
 * onReceive and dropped, so a bad payload just ends processing.
 */
package com.jalmetor.someone.jgpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.ui.dialog.ShouYiDialog;
import com.jalmetor.someone.ui.home.message.systemmessage.SystemMessageListActivity;
import com.jalmetor.someone.ui.home.money.details.RobbingDetails_Activity;
import com.jalmetor.someone.ui.home.money.details.SaleDetails_Activity;
import com.jalmetor.someone.ui.home.phonebook.evaluate.EvaluateList_Activity;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            // The extras are read once and shared by every branch; printBundle iterates their
            // keys, so a broadcast with no extras throws there and lands in the outer catch.
            Bundle bundle = intent.getExtras();
            Logger.d("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration ID is only logged here; nothing stores it.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d("[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                int notifactionId=bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d("notifactionID"+notifactionId);
                String json=bundle.getString("cn.jpush.android.EXTRA");
                // EXTRA is parsed as a JSON object, and only its extraParam entry decides whether
                // the dialog appears.
                Map priceMap = JSON.parseObject(json,Map.class);
                Object extraParam=priceMap.get("extraParam");
                // Concatenating with an empty string turns extraParam, whether a nested JSON
                // object or a JSON-encoded string, into text so it can be parsed a second time
                // below.
                json=extraParam+"";
                Logger.d("extraParam=="+json);
                Map pageMap = JSON.parseObject(json,Map.class);
                Logger.d("topage=="+pageMap.get("toPage"));
                // toPage is compared as text so a JSON number and a JSON string match alike: the
                // number 12 parses to an Integer and becomes "12" after concatenation, as does the
                // string "12"; any other value shows nothing.
                if((pageMap.get("toPage")+"").equals("12")){
                    // The nested extraParam text, not the outer EXTRA, is handed to the dialog.
                    ShouYiDialog shouYiDialog=new ShouYiDialog(context,json, R.style.dialog);
                    // TYPE_TOAST (or TYPE_APPLICATION_OVERLAY on Android 8 and newer) lets the
                    // dialog appear from a receiver context that has no activity window.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        shouYiDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    } else {
                        shouYiDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
                    }
                    shouYiDialog.show();
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d("[MyReceiver] 用户点击打开了通知");
                String s=bundle.getString("cn.jpush.android.EXTRA");
                // Unlike the received branch, toPage is read from the top level of EXTRA here, and
                // it is used only for the log line.
                Map priceMap = JSON.parseObject(s,Map.class);
                Object extraParam=priceMap.get("toPage");
                s=extraParam+"";
                Logger.d("topage=="+s);
                Intent intentlog = new Intent(context, SystemMessageListActivity.class);
                // The whole push bundle is forwarded, so the activity sees the same extras keys
                // this receiver got.
                intentlog.putExtras(bundle);
                // NEW_TASK is needed because a receiver context has no activity task to start
                // into; CLEAR_TOP removes activities above an existing SystemMessageListActivity
                // instead of stacking another one.
                intentlog.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentlog);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w("[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
            } else {
                Logger.d("[MyReceiver] Unhandled intent - " + intent.getAction());
                // Other actions still get their EXTRA parsed, but only so extraParam can be
                // logged.
                String s=bundle.getString("cn.jpush.android.EXTRA");
                Map priceMap = JSON.parseObject(s,Map.class);
                Object extraParam=priceMap.get("extraParam");
                s=extraParam+"";
                Logger.d("extraParam=="+s);
            }
        }catch (Exception e){

        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per key; two keys need typed getters because they hold an int and a
        // boolean, and EXTRA is expanded into one line per top-level JSON key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }
            else if(key.equals("cn.jpush.android.EXTRA")){
                // An empty or missing EXTRA is skipped with an info log instead of being parsed.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }

                } catch (JSONException e) {
                    // A malformed EXTRA adds no lines, and the loop moves on to the remaining
                    // keys.
                    Logger.e("Get message extra JSON error!");
                }
            }
            else {
                // Any other key is printed through the untyped get, relying on the value's string
                // form.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {

    }

    private void setActivity(Context mContext , int tag){
        switch (tag){
            case 1  :
                Intent saleGoneToBuy = new Intent(mContext, SaleDetails_Activity.class);
                mContext.startActivity(saleGoneToBuy);
                break;
            case 2:
                Intent robdetailActivity = new Intent(mContext, RobbingDetails_Activity.class);
                mContext.startActivity(robdetailActivity);
                break;

            case 3:
                Intent robGoneToSale = new Intent(mContext, RobbingDetails_Activity.class);
                mContext.startActivity(robGoneToSale);
                break;

            case 4:
                Intent buyNum = new Intent(mContext, SaleDetails_Activity.class);
                mContext.startActivity(buyNum);
                break;

            case 5 :
                Intent saleGoneToBuyFit = new Intent(mContext, SaleDetails_Activity.class);
                mContext.startActivity(saleGoneToBuyFit);
                break;
            case 6 :
                Intent buyNumFit = new Intent(mContext, SaleDetails_Activity.class);
                mContext.startActivity(buyNumFit);
                break;

            case 9:
                Intent mReplyLvl1Activity = new Intent(mContext, EvaluateList_Activity.class);
                mContext.startActivity(mReplyLvl1Activity);
                break;


        }

    }
}
