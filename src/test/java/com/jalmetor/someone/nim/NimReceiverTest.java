/*
 * Checks how the app reacts to IM events: a call-state broadcast must change nothing when this
 * device did not start the call, and the main screen must log into IM with the stored token,
 * keeping the account id only when that login succeeds.
 */
package com.jalmetor.someone.nim;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.entity.ChatBean;
import com.jalmetor.someone.ui.home.MainActivity;
import com.netease.nim.avchatkit.activity.AVChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NimReceiverTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Clears the cached IM account, so the null check after a failed login is not left over
        // from an earlier test.
        NIMCache.setAccount(null);
    }

    @Test
    public void callStateIsIgnoredWhenTheCallWasNotPlacedHere() {
        ChatBean.initiatorIsMineFlag = false;
        ChatBean.countDownTimerUtils = null;
        // Setting the package limits the broadcast to this app's own receivers.
        Intent accept = new Intent(AVChatActivity.ACTION).setPackage(app.getPackageName()).putExtra("action", "accept");
        app.sendBroadcast(accept);
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before the
        // assertion; without this, the null check would pass even though the receiver never ran.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ChatBean.countDownTimerUtils);
    }

    @Test
    public void mainScreenLogsInToImAndKeepsTheAccount() {
        JSONObject user = Backend.newUser("Me");
        Backend.signInWithIm(user);
        // The server rejects this token, so the login that the main screen starts fails and shows
        // the error toast.
        Utils.saveSharedPreferences(app, "nim_token", "wrong");
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.await(() -> ShadowToast.showedToast("聊天服务器登录失败: 302"));
        assertNull(NIMCache.getAccount());

        // The backend's real token lets the login from the second main screen succeed.
        Utils.saveSharedPreferences(app, "nim_token", Backend.imToken(user));
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.await(() -> NIMCache.getAccount() != null);
        assertEquals(user.getString("id"), NIMCache.getAccount());
    }
}
