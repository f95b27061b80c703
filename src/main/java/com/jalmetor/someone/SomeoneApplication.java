/*
 * At process start, restores the session saved in shared preferences into the static fields of
 * SomeoneBean, then starts the logger, the IM client and its session helper, and push. Values
 * never saved read back as empty text or 0, so a first launch gives an empty token and user id 0.
 */
package com.jalmetor.someone;

import android.app.Application;
import android.text.TextUtils;

import com.borax.lib.utils.Utils;
import com.jalmetor.someone.constants.Constants;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.nim.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import cn.jpush.android.api.JPushInterface;

/**
 * Reads back the saved session and starts the logger, the IM service with its session set-up, and
 * push.
 */
public class SomeoneApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.addLogAdapter(new AndroidLogAdapter());
        SomeoneBean.token = Utils.getSharedPreferences(this, Constants.SP_TOKEN);
        String userId = Utils.getSharedPreferences(this, Constants.UID);
        // The id is stored as text. Empty means no user, and any other text that is not a number
        // throws here during start-up.
        SomeoneBean.userId = TextUtils.isEmpty(userId) ? 0 : Long.parseLong(userId);
        SomeoneBean.timeOffset = Utils.getSharedPreferencesLong(this, Constants.SP_TIME_OFFSET);
        SomeoneBean.phone = Utils.getSharedPreferences(this, Constants.SP_PHONE);
        NIMClient.init(this, null, null);
        SessionHelper.init();
        JPushInterface.init(this);
    }
}
