/*
 * Sends API GET and POST calls through RequestManager, but first checks whether the saved token's
 * expiry time has passed by the server-adjusted clock. When the token has expired, the call is
 * parked in one of two static queues and a renewal starts, and the isRenewing flag lets only one
 * renewal run until it reports back. A successful renewal stores the new token and time offset in
 * SomeoneBean and in shared preferences, then replays both queues. A failed one calls reLogin and
 * leaves the queues as they are. With no token at all, calls go straight out.
 */
package com.jalmetor.someone.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.constants.Constants;
import com.jalmetor.someone.entity.PayLoadBean;
import com.jalmetor.someone.entity.PostRenewTokenBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.utils.SomeoneUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import android.util.Base64;

public class BoraxClient {

    /**
     * Set just before renewToken is called and cleared in both listener callbacks, so calls that
     * find the token expired during a renewal only queue themselves.
     */
    private static boolean isRenewing = false;
    /**
     * Queues of parked calls, one per verb; they keep arrival order and are emptied only by
     * replayParked.
     */
    private static List<RequestBean> postList = new ArrayList<>();
    private static List<RequestBean> getList = new ArrayList<>();


    /**
     * The callback is queued with the call, so its owner gets a response only after the replay;
     * this callback's context is also the one used to save the renewed token.
     */
    public static void doGet(final JsonParams jsonParams, final BoraxCallback boraxCallback, String... args) {
        if (isTokenExpired(boraxCallback.getContext())) {
            RequestBean requestBean = new RequestBean(jsonParams, boraxCallback, args);
            getList.add(requestBean);
            if (!isRenewing) {
                isRenewing = true;
                // Only the first expired call reaches here; the anonymous listener captures this
                // call's callback, whose context is used for storage and for reLogin.
                SomeoneUtils.renewToken(boraxCallback.getContext(), new SomeoneUtils.RenewTokenListener() {
                    @Override
                    public void onSuccess(PostRenewTokenBean data) {
                        isRenewing = false;
                        // The in-memory token must be set before replayParked, because the replay
                        // reads SomeoneBean.token for every queued request.
                        SomeoneBean.token = data.getToken();
                        Utils.saveSharedPreferences(boraxCallback.getContext(), Constants.SP_TOKEN, data.getToken());
                        // The offset is saved too, because isTokenExpired adds it to the device
                        // clock on every later check.
                        SomeoneBean.timeOffset = data.getTimeOffset();
                        Utils.saveSharedPreferencesLong(boraxCallback.getContext(), Constants.SP_TIME_OFFSET, data.getTimeOffset());
                        replayParked();
                    }

                    @Override
                    public void onFail() {
                        isRenewing = false;
                        // Parked calls stay queued and get no response until a later renewal
                        // succeeds.
                        SomeoneUtils.reLogin(boraxCallback.getContext());
                    }
                });
            }
        } else {
            // Reached for a token that is still valid, empty, or could not be decoded.
            RequestManager.doGet(jsonParams, boraxCallback, args);
        }
    }

    /**
     * This mirrors doGet, but it keeps its own queue. Whichever call starts the renewal replays
     * both queues once it succeeds.
     */
    public static void doPost(final JsonParams jsonParams, final BoraxCallback boraxCallback, String... args) {
        if (isTokenExpired(boraxCallback.getContext())) {
            RequestBean requestBean = new RequestBean(jsonParams, boraxCallback, args);
            postList.add(requestBean);
            if (!isRenewing) {
                isRenewing = true;
                SomeoneUtils.renewToken(boraxCallback.getContext(), new SomeoneUtils.RenewTokenListener() {
                    @Override
                    public void onSuccess(PostRenewTokenBean data) {
                        isRenewing = false;
                        SomeoneBean.token = data.getToken();
                        Utils.saveSharedPreferences(boraxCallback.getContext(), Constants.SP_TOKEN, data.getToken());
                        SomeoneBean.timeOffset = data.getTimeOffset();
                        Utils.saveSharedPreferencesLong(boraxCallback.getContext(), Constants.SP_TIME_OFFSET, data.getTimeOffset());
                        replayParked();
                    }

                    @Override
                    public void onFail() {
                        isRenewing = false;
                        SomeoneUtils.reLogin(boraxCallback.getContext());
                    }
                });
            }
        } else {
            RequestManager.doPost(jsonParams, boraxCallback, args);
        }
    }

    /**
     * Sends every parked GET and POST again with the renewed token, then empties both queues. A
     * failed renewal does not come here, so the queues wait for the next successful one.
     */
    private static void replayParked() {
        for (RequestBean request : getList) {
            // Writes the renewed token into the same JsonParams object the caller passed,
            // replacing any older token value it held.
            request.getJsonParams().put("token", SomeoneBean.token);
            RequestManager.doGet(request.getJsonParams(), request.getBoraxCallback(), request.getArgs());
        }
        Log.e("listsize-get", "" + getList.size());
        // Cleared only after the loop, since removing entries during a for-each over an ArrayList
        // would throw ConcurrentModificationException.
        getList.clear();
        for (RequestBean request : postList) {
            request.getJsonParams().put("token", SomeoneBean.token);
            RequestManager.doPost(request.getJsonParams(), request.getBoraxCallback(), request.getArgs());
        }
        Log.e("listsize-post", "" + postList.size());
        postList.clear();
    }

    /**
     * Posts directly, with no expiry check or queueing.
     */
    public static void doRenewToken(JsonParams jsonParams, BoraxCallback boraxCallback, String... args) {
        RequestManager.doPost(jsonParams, boraxCallback, args);
    }


    /**
     * token是否过期
     */
    private static boolean isTokenExpired(Context context) {
        // Starts false, so an empty token, or any decoding or parsing error inside the try, counts
        // as not expired.
        boolean isExpired = false;
        if (!TextUtils.isEmpty(SomeoneBean.token)) {
            // Takes the second dot-separated segment, the payload part of a
            // header.payload.signature token; the dot is escaped because split takes a regex.
            String payload = SomeoneBean.token.split("\\.")[1];

            //将token中间key转成pojo
            try {
                String s = new String(Base64.decode(payload, Base64.URL_SAFE));
                // Keeps the text up to and including the first closing brace, dropping any bytes
                // after the JSON object.
                String trim = s.substring(0, s.indexOf("}") + 1);
                PayLoadBean payLoadBean = JSON.parseObject(trim, PayLoadBean.class);
                // exp is in seconds, so the offset-adjusted millisecond clock is divided by 1000;
                // e.g. now 10,000 ms plus offset 2,000 ms gives 12, so exp 11 is expired while exp
                // 12 is not, as the test is strictly less-than.
                isExpired = payLoadBean.getExp() < (new Date().getTime() + SomeoneBean.timeOffset)/1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isExpired;
    }




    /**
     * Holds the three arguments of a parked call so replayParked can resend it as made, apart from
     * the token entry.
     */
    private static class RequestBean {
        private JsonParams jsonParams;
        private BoraxCallback boraxCallback;
        private String[] args;

        public RequestBean(JsonParams jsonParams, BoraxCallback boraxCallback, String[] args) {
            this.jsonParams = jsonParams;
            this.boraxCallback = boraxCallback;
            this.args = args;
        }


        public JsonParams getJsonParams() {
            return jsonParams;
        }

        public void setJsonParams(JsonParams jsonParams) {
            this.jsonParams = jsonParams;
        }

        public BoraxCallback getBoraxCallback() {
            return boraxCallback;
        }

        public void setBoraxCallback(BoraxCallback boraxCallback) {
            this.boraxCallback = boraxCallback;
        }

        public String[] getArgs() {
            return args;
        }

        public void setArgs(String[] args) {
            this.args = args;
        }
    }

}
