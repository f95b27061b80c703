/*
 * Checks that requests sent with an expired token still succeed. Setup leaves the app and the
 * in-process server as a login would: a fresh RSA key pair, with the private half and a device id
 * in the app's shared preferences and the public half on the server's user record. Each test signs
 * in while `Db.tokenSeconds` is negative, so the issued token is already expired, and then
 * restores it. It then fires requests whose callbacks append to `answers`, waits on the size of
 * that list, and checks the replies and the token afterwards.
 */
package com.jalmetor.someone.api;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.constants.Constants;
import com.jalmetor.someone.entity.SomeoneBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * Requests made with an expired token wait for one renewal of the token (signed with the device's
 * key) and then go out with the new token.
 */
@RunWith(RobolectricTestRunner.class)
public class BoraxClientTest {

    /**
     * The Robolectric application, used both for the shared preferences and as the context of
     * every callback.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each callback appends one entry, either a nickname, "moved" or "error <code>", so the tests
     * can wait on its size and a failed request shows up in the asserted contents.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * The server's own record of the user; setup writes into it, and the asserts read back the
     * token and latitude the server stored there.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        user = Backend.newUser("Tom");
        // what a login leaves: the device's key pair in the app, its public half on the server
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keyPair = generator.generateKeyPair();
        Utils.saveSharedPreferences(context, Constants.SP_DEVICE_ID, "device-1");
        // The private key is stored as a single-line Base64 string (NO_WRAP), and the public half
        // is encoded the same way on the server side.
        Utils.saveSharedPreferences(context, Constants.SP_PRIVATE_KEY, Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.NO_WRAP));
        user.put("deviceId", "device-1");
        user.put("publicKey", Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP));
        // Static state shared across tests; resetting it keeps a value left by another test out of
        // this one.
        SomeoneBean.timeOffset = 0;
    }

    @After
    public void tearDown() {
        // Runs even when a test fails after setting -60, so later tests in the same JVM get
        // ordinary token lifetimes.
        Db.tokenSeconds = 7200;
    }

    @Test
    public void expiredTokenParksRequestsUntilOneRenewal() {
        // A negative lifetime makes the token handed out at sign-in already past its end; the
        // value is restored before any request, so the renewed token gets 7200 seconds.
        Db.tokenSeconds = -60;
        Backend.signIn(context, user);
        Db.tokenSeconds = 7200;
        // Kept to prove later that the token was replaced.
        String expired = SomeoneBean.token;

        // Both requests capture the same expired token at call time, because `getInfo` reads
        // `SomeoneBean.token` when it builds its params.
        getInfo();
        getInfo();
        Backend.await(() -> answers.size() == 2);

        // Both answers are the same nickname, so the order in which they finish does not matter.
        assertEquals("[Tom, Tom]", answers.toString());
        assertNotEquals(expired, SomeoneBean.token);
        // one renewal: the server holds the token the app got, and the app stored it
        assertEquals(user.getString("token"), SomeoneBean.token);
        // The renewed token must also be persisted under `SP_TOKEN`, not only held in memory.
        assertEquals(SomeoneBean.token, Utils.getSharedPreferences(context, Constants.SP_TOKEN));
    }

    @Test
    public void aPostParkedBehindARenewalThatAGetStartedIsSentToo() {
        Db.tokenSeconds = -60;
        Backend.signIn(context, user);
        Db.tokenSeconds = 7200;

        // This GET starts the renewal; the POST built next still carries the old token.
        getInfo();
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("latitude", "31.2");
        jsonParams.put("longitude", "121.5");
        // A POST to geo-coordinate/update, with the same callback shape as `getInfo`.
        BoraxClient.doPost(jsonParams, new BoraxCallback(context) {
            @Override
            public void success(String json) {
                answers.add("moved");
            }

            @Override
            public void fail(int errorcode, String error) {
                answers.add("error " + errorcode);
            }
        }, "geo-coordinate", "update");
        Backend.await(() -> answers.size() == 2);

        // The TreeSet sorts the entries, so completion order is irrelevant; "Tom" sorts before
        // "moved" because 'T' (84) is less than 'm' (109).
        assertEquals("[Tom, moved]", new TreeSet<>(answers).toString());
        // The server record took the latitude, which shows the parked POST really reached it; a
        // delta of 0 works because "31.2" parses to the same double.
        assertEquals(31.2, user.getDoubleValue("latitude"), 0);
    }

    /**
     * Issues a GET to users/<id>/info with whatever token is current, and records the nickname on
     * success or "error <code>" on failure.
     */
    private void getInfo() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        BoraxClient.doGet(jsonParams, new BoraxCallback(context) {
            @Override
            public void success(String json) {
                answers.add(com.alibaba.fastjson.JSON.parseObject(json).getString("nickname"));
            }

            @Override
            public void fail(int errorcode, String error) {
                answers.add("error " + errorcode);
            }
        }, "users", user.getString("id"), "info");
    }
}
