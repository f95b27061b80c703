package com.jalmetor.someone.ui.home.phonebook;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the phone book screens: answerers in the stand-in's data, and what a screen shows. */
final class Screens {

    /** An answerer (role 1) with prices, a job and the system tags given as id, name pairs. */
    static JSONObject answerer(String nickname, String job, Object... tags) {
        JSONObject user = Backend.newUser(nickname);
        JSONArray systemTags = new JSONArray();
        for (int i = 0; i < tags.length; i += 2) {
            systemTags.add(new JSONObject().fluentPut("id", tags[i]).fluentPut("name", tags[i + 1]));
        }
        user.put("role", 1);
        user.put("job", job);
        user.put("systemTags", systemTags);
        user.put("ability", new JSONObject().fluentPut("voiceCallPrice", 1).fluentPut("videoCallPrice", 2)
                .fluentPut("phoneNumberPrice", 20).fluentPut("description", "帮你" + job));
        return user;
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

    /** The shown view under root whose text is the text (null when none). */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the row that shows the text (the text view or the nearest clickable parent). */
    static void clickText(View root, String text) {
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
