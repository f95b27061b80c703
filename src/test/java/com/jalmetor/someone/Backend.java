package com.jalmetor.someone;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.api.API;
import com.jalmetor.someone.constants.Constants;
import com.jalmetor.someone.entity.GetMineUserInfoBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.utils.SomeoneUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.BackendServer;
import backend.Db;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the backend stand-in in this JVM on a free port (the app reaches it through the
 * "someone.server" setting), users and posts made in its data, its stored files, signed-in
 * sessions, and waiting for answers on the main looper.
 */
public final class Backend {

    private static BackendServer server;

    /**
     * Starts the stand-in once. The screens of earlier tests are never destroyed: each test gets a
     * new default EventBus, so that they no longer answer its events with requests of their own,
     * and the answers to their last requests land before the test begins.
     */
    public static synchronized void start() throws Exception {
        // Nulling this static field makes the next EventBus.getDefault() build a fresh bus.
        // Screens of earlier tests stay registered only on the old bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        if (server == null) {
            server = new BackendServer();
            // Port 0 asks for any free port, and the port actually bound comes back.
            int port = server.start(0);
            // Set only on the first start, so every later test in the JVM reaches the same server
            // and the same data.
            System.setProperty("someone.server", "http://127.0.0.1:" + port + "/api/");
            System.setProperty("someone.storage", "http://127.0.0.1:" + port + "/files/");
        }
        // Runs on every start, not only the first, so answers to an earlier test's last requests
        // land before this test begins.
        settle();
    }

    /** Waits for the answers of the requests on their way (a screen's loading that shows nothing). */
    public static void settle() {
        // OkHttp's running calls must reach zero first. The idle after it then runs the callbacks
        // those calls posted to the main looper.
        await(() -> API.okHttpClient.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user in the stand-in's data, with a phone of its own and the password "123456". */
    public static JSONObject newUser(String nickname) {
        JSONObject user = new JSONObject();
        // Math.random() is below 1, so this is always 8 digits and the phone 11, e.g. 0.0123 →
        // "01230000" → "13801230000".
        user.put("phone", "138" + String.format("%08d", (long) (Math.random() * 100000000)));
        user.put("password", "123456");
        user.put("nickname", nickname);
        return Db.insert("users", user);
    }

    public static JSONObject newUser(String nickname, String balance) {
        // The balance is put on the object Db.insert returned, after the insert.
        return newUser(nickname).fluentPut("balance", new BigDecimal(balance));
    }

    /**
     * A bounty (type 0, open for an hour) or a sale (type 1, passed review) of the author, stored
     * as posts/buy and posts/sale store it.
     */
    public static JSONObject post(JSONObject author, int type, String content, String price, String city, String... images) {
        JSONObject row = new JSONObject();
        row.put("userId", author.getLongValue("id"));
        row.put("type", type);
        row.put("content", content);
        // Only sales (type 1) carry a description, e.g. "关于" + "bike".
        row.put("description", type == 1 ? "关于" + content : null);
        row.put("price", new BigDecimal(price));
        row.put("vipPrice", new BigDecimal(price));
        row.put("payType", 1);
        row.put("city", city);
        JSONArray postsImage = new JSONArray();
        for (String image : images) postsImage.add(new JSONObject().fluentPut("imageUrl", image));
        row.put("postsImage", postsImage);
        row.put("hasImage", images.length > 0);
        row.put("isAdoptionsConfirmed", "false");
        if (type == 1) {
            row.put("reviewStatus", 1);
        } else {
            // 3600 * 1000 = 3,600,000 ms, one hour from now. This fits in an int, and sales get no
            // expiry.
            row.put("expiryDate", System.currentTimeMillis() + 3600 * 1000);
        }
        return Db.insert("posts", row);
    }

    /** The bytes that the stand-in's file storage serves for the key in the bucket. */
    public static byte[] stored(String bucket, String key) throws IOException {
        try (InputStream in = new URL(System.getProperty("someone.storage") + bucket + "/" + key).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read gives -1 at end of stream; with a non-empty buffer it does not give 0.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** Stores a black picture in the stand-in's file storage as the user's avatar. */
    public static JSONObject withAvatar(JSONObject user) throws IOException {
        // The key is "a" + id, e.g. id 7 → avatar/a7, the same value avatarUrl gets below.
        HttpURLConnection put = (HttpURLConnection) new URL(System.getProperty("someone.storage") + "avatar/a" + user.getString("id")).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        // A new TYPE_INT_RGB image is all zeros, so every pixel is black, which
        // Ui.showsStoredPicture checks.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", put.getOutputStream());
        // The PUT is only completed by asking for the response; its status is not checked.
        put.getResponseCode();
        return user.fluentPut("avatarUrl", "a" + user.getString("id"));
    }

    /** Saves the user's session where the app reads it, as a login does. */
    public static void signIn(Context context, JSONObject user) {
        long id = user.getLongValue("id");
        // The token comes from the server's own data, so its requests accept it.
        SomeoneBean.token = Db.token(id);
        SomeoneBean.userId = id;
        SomeoneBean.phone = user.getString("phone");
        Utils.saveSharedPreferences(context, Constants.SP_TOKEN, SomeoneBean.token);
        Utils.saveSharedPreferences(context, Constants.UID, id + "");
        Utils.saveSharedPreferences(context, Constants.SP_PHONE, SomeoneBean.phone);
        SomeoneUtils.saveIsLogin(context, true);
    }

    /** A signed-in user with the balance, whose profile (as user/info gives it) the app holds. */
    public static JSONObject signedIn(String nickname, String balance) {
        JSONObject user = newUser(nickname, balance);
        signIn(RuntimeEnvironment.getApplication(), user);
        GetMineUserInfoBean info = new GetMineUserInfoBean();
        info.setNickname(nickname);
        info.setPhone(user.getString("phone"));
        info.setTruePhone(user.getString("phone"));
        SomeoneBean.userInfo = info;
        // Clears a click gate an earlier test's screen may have left closed, before this test's
        // first click.
        Ui.clicksEnabled();
        return user;
    }

    /** The IM token the backend's login gives the user. */
    public static String imToken(JSONObject user) {
        // putIfAbsent keeps a token already set, so repeated calls agree, e.g. id 7 →
        // "im-token-7".
        user.putIfAbsent("neteaseImToken", "im-token-" + user.getString("id"));
        return user.getString("neteaseImToken");
    }

    /** Signs the user in as a login does, with the IM account saved where MainActivity reads it. */
    public static void signInWithIm(JSONObject user) {
        Context app = RuntimeEnvironment.getApplication();
        signIn(app, user);
        // The IM account is the user's id as text.
        Utils.saveSharedPreferences(app, "nim_account", user.getString("id"));
        Utils.saveSharedPreferences(app, "nim_token", imToken(user));
    }

    /** Runs the main looper until the condition holds (answers arrive there), at most 10 s. */
    public static void await(BooleanSupplier condition) {
        await(condition, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    /**
     * Runs the main looper with its clock going on until the condition holds (at most 10 s): lists
     * load their first page through the refresh layout's animation, which runs on that clock.
     */
    public static void awaitInTime(BooleanSupplier condition) {
        // Each turn moves the looper's clock 100 ms on. The 10 s limit is wall time, not looper
        // time.
        await(condition, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
    }

    private static void await(BooleanSupplier condition, Runnable turn) {
        // Wall-clock deadline of 10,000 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The turn runs before the first check, so even a condition true at once gets one
            // looper pass (Ui.open relies on this).
            turn.run();
            if (condition.getAsBoolean()) return;
            // Checked after the condition, so the last turn still counts.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // The pause lets OkHttp's threads get on between turns.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
