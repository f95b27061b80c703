package com.jalmetor.someone.ui.home.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.ui.home.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Db;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the messages tab: follows in the stand-in's data, signing in, and what a screen shows. */
final class Messages {

    /** from follows to, at that time. */
    static void follow(JSONObject from, JSONObject to, long time) {
        Db.insert("follows", new JSONObject().fluentPut("userId", from.getLongValue("id"))
                .fluentPut("toUserId", to.getLongValue("id")).fluentPut("seen", false).fluentPut("createTime", time));
    }

    /** Signs the user in as a login does, with the IM account saved where MainActivity reads it. */
    static void signIn(JSONObject user) {
        Context app = RuntimeEnvironment.getApplication();
        user.put("neteaseImToken", "im-" + user.getString("id"));
        Backend.signIn(app, user);
        Utils.saveSharedPreferences(app, "nim_account", user.getString("id"));
        Utils.saveSharedPreferences(app, "nim_token", user.getString("neteaseImToken"));
    }

    /** The main screen, opened on the messages tab. */
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The view of the main screen's fragment of that type (a tab or one inside a tab). */
    static View fragmentView(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(tab)) return tab.getView();
            for (Fragment inner : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(inner)) return inner.getView();
            }
        }
        return null;
    }

    /** Opens the screen that a click on the messages tab's view starts. */
    static <T extends Activity> T open(MainActivity main, int viewId, Class<T> screen) {
        fragmentView(main, MessageContainerFragment.class).findViewById(viewId).performClick();
        return Robolectric.buildActivity(screen, started(main)).setup().get();
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent peekStarted(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Lays the activity out on a phone-sized screen, so that lists make their rows. */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The texts of the shown text views under the view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
