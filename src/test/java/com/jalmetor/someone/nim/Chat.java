package com.jalmetor.someone.nim;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.entity.GetMineUserInfoBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.dialog.PayPasswordDialog;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the chat: users signed in to the backend and to IM, and the chat screen. */
final class Chat {

    /** An answerer (role 1) with voice calls at 2 and video calls at 3 a minute. */
    static JSONObject answerer(String nickname) {
        JSONObject user = Backend.newUser(nickname);
        // Role 1 marks an answerer.
        user.put("role", 1);
        user.put("ability", new JSONObject().fluentPut("voiceCallPrice", new BigDecimal("2")).fluentPut("videoCallPrice", new BigDecimal("3")));
        user.put("isSetPaymentPassword", true);
        return user;
    }

    /**
     * Signs the user in as a login does (session, the user's info, the IM account saved where
     * MainActivity reads it) and logs in to IM as MainActivity does.
     */
    static void signIn(JSONObject user) {
        Context app = RuntimeEnvironment.getApplication();
        Backend.signInWithIm(user);
        // Copied by a JSON round trip: fields whose names match the bean are kept, the rest
        // dropped.
        SomeoneBean.userInfo = JSON.parseObject(user.toJSONString(), GetMineUserInfoBean.class);
        // 0 means no answer yet. It is an array so the callback can write it.
        final int[] code = {0};
        NIMClient.getService(AuthService.class)
                .login(new LoginInfo(Utils.getSharedPreferences(app, "nim_account"), Utils.getSharedPreferences(app, "nim_token")))
                .setCallback(new RequestCallbackWrapper<LoginInfo>() {
                    @Override
                    public void onResult(int c, LoginInfo result, Throwable e) {
                        code[0] = c;
                    }
                });
        // Waits only for the callback. 200 is the one code taken as success.
        Backend.await(() -> code[0] != 0);
        if (code[0] != 200) throw new AssertionError("IM login failed: " + code[0]);
    }

    /** Opens the chat with the user as the app does (SomeoneUtils.startChat) and shows it. */
    static P2PMessageActivity openChat(JSONObject with) {
        // A bare Activity serves only as the host to start from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SomeoneUtils.startChat(host, with.getLongValue("id"));
        // peek leaves the intent queued, so getNextStartedActivity below takes it.
        Backend.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The row the chat's list shows for its message at that position. */
    static View row(Activity chat, int position) {
        ListView list = Ui.find(chat.getWindow().getDecorView(), ListView.class, null);
        // A null convertView builds a fresh row on each call, even for rows off screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** Types the payment password into the open password dialog. */
    static void typePassword(String password) {
        // The password dialog must already be shown; with none, this throws a
        // NullPointerException.
        View view = Ui.dialog(PayPasswordDialog.class).findViewById(R.id.password_view);
        ((TextView) view).setText(password);
    }
}
