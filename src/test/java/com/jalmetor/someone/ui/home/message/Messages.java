package com.jalmetor.someone.ui.home.message;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.ui.home.MainActivity;

import org.robolectric.Robolectric;

import backend.Db;

/** Test support for the messages tab: follows in the stand-in's data, and the screens the tab opens. */
final class Messages {

    /** from follows to, at that time. */
    static void follow(JSONObject from, JSONObject to, long time) {
        // seen starts false, so each follow counts as new on the messages tab.
        Db.insert("follows", new JSONObject().fluentPut("userId", from.getLongValue("id"))
                .fluentPut("toUserId", to.getLongValue("id")).fluentPut("seen", false).fluentPut("createTime", time));
    }

    /** The main screen, opened on the messages tab. */
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the screen that a click on the messages tab's view starts. */
    static <T extends Activity> T open(MainActivity main, int viewId, Class<T> screen) {
        Ui.fragment(main, MessageContainerFragment.class).getView().findViewById(viewId).performClick();
        // The click only records the start; the screen is built from that intent so the test can
        // drive it.
        return Robolectric.buildActivity(screen, Ui.started(main)).setup().get();
    }
}
