package com.jalmetor.someone.ui.home.mine.wallet;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.entity.GetMineUserInfoBean;
import com.jalmetor.someone.entity.SomeoneBean;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Db;
import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the wallet, VIP and apprentice screens: users, their data and what a screen shows. */
public final class Wallets {

    /** A signed-in user with the balance, whose profile (as user/info gives it) the app holds. */
    public static JSONObject signedIn(String nickname, String balance) {
        JSONObject user = Backend.newUser(nickname).fluentPut("balance", new BigDecimal(balance));
        Backend.signIn(RuntimeEnvironment.getApplication(), user);
        GetMineUserInfoBean info = new GetMineUserInfoBean();
        info.setNickname(nickname);
        info.setPhone(user.getString("phone"));
        info.setTruePhone(user.getString("phone"));
        SomeoneBean.userInfo = info;
        clicksEnabled();
        return user;
    }

    /**
     * ButterKnife takes one click a frame and lets the next one through from the main looper; a
     * click an earlier test left waiting there (the looper is emptied between tests) must not
     * swallow this test's clicks.
     */
    private static void clicksEnabled() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view as a user does, then lets the frame pass (ButterKnife takes one click a frame). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds (at most 10 s): lists
     * start their first load through the refresh layout's animation, which runs on that clock.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A user whom the inviter invited. */
    public static JSONObject apprentice(JSONObject inviter, String nickname) {
        return Backend.newUser(nickname).fluentPut("inviterId", inviter.getLongValue("id"));
    }

    /** A cashback row: what the earner got from the apprentice's payment (status 1 arrived, 0 on the road). */
    public static JSONObject cashback(JSONObject earner, JSONObject from, int relation, String kind, String remark, String amount, int status) {
        JSONObject row = new JSONObject();
        row.put("userId", earner.getLongValue("id"));
        row.put("fromUserId", from.getLongValue("id"));
        row.put("relation", relation);
        row.put("kind", kind);
        row.put("remark", remark);
        row.put("amount", new BigDecimal(amount));
        row.put("status", status);
        return Db.insert("cashbacks", row);
    }

    /** Lays the activity out on a phone-sized screen, so that lists make their rows. */
    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The texts of the shown text views under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
