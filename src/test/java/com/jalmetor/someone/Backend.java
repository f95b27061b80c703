package com.jalmetor.someone;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.constants.Constants;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.utils.SomeoneUtils;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Db;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the backend stand-in in this JVM on a free port (the app reaches it through the
 * "someone.server" setting), users made in its data, and waiting for answers on the main looper.
 */
public final class Backend {

    private static BackendServer server;

    public static synchronized void start() throws Exception {
        if (server == null) {
            server = new BackendServer();
            int port = server.start(0);
            System.setProperty("someone.server", "http://127.0.0.1:" + port + "/api/");
            System.setProperty("someone.storage", "http://127.0.0.1:" + port + "/files/");
        }
    }

    /** A user in the stand-in's data, with a phone of its own and the password "123456". */
    public static JSONObject newUser(String nickname) {
        JSONObject user = new JSONObject();
        user.put("phone", "138" + String.format("%08d", (long) (Math.random() * 100000000)));
        user.put("password", "123456");
        user.put("nickname", nickname);
        return Db.insert("users", user);
    }

    /** Saves the user's session where the app reads it, as a login does. */
    public static void signIn(Context context, JSONObject user) {
        long id = user.getLongValue("id");
        SomeoneBean.token = Db.token(id);
        SomeoneBean.userId = id;
        SomeoneBean.phone = user.getString("phone");
        Utils.saveSharedPreferences(context, Constants.SP_TOKEN, SomeoneBean.token);
        Utils.saveSharedPreferences(context, Constants.UID, id + "");
        Utils.saveSharedPreferences(context, Constants.SP_PHONE, SomeoneBean.phone);
        SomeoneUtils.saveIsLogin(context, true);
    }

    /** Runs the main looper until the condition holds (answers arrive there), at most 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
