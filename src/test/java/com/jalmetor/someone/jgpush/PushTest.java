/*
 * Checks push handling: MainActivity registering the signed-in user with JPush, and the broadcasts
 * for opened and received notifications, which the app's receiver turns into a started screen or a
 * shown dialog. Each test waits with awaitInTime so that work posted with a delay on the main
 * looper also runs.
 */
package com.jalmetor.someone.jgpush;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.ui.dialog.ShouYiDialog;
import com.jalmetor.someone.ui.home.MainActivity;
import com.jalmetor.someone.ui.home.message.systemmessage.SystemMessageListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import static com.jalmetor.someone.Backend.awaitInTime;
import static com.jalmetor.someone.Backend.signedIn;
import static com.jalmetor.someone.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: the alias the app registers, and what a pushed notification opens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void theMainScreenRegistersTheUserAsAliasWithTheSeedTag() {
        // The alias is compared with the id as a string, and the seed tag is expected from isSeed
        // being true on this user.
        JSONObject me = signedIn("Pia", "0").fluentPut("isSeed", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // awaitInTime moves the looper clock 100 ms per turn, so delayed work in MainActivity gets
        // to run; plain await never advances time.
        awaitInTime(() -> me.getString("id").equals(JPushInterface.getAlias()));
        assertEquals(Collections.singleton("seed"), JPushInterface.getTags());
    }

    @Test
    public void anOpenedNotificationOpensTheSystemMessages() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"toPage\":3}"));
        // The condition already holds, so this runs exactly one 100 ms turn, which gives the
        // receiver the chance to handle the broadcast.
        awaitInTime(() -> true);
        // The screen is started from the application context, so the application's shadow records
        // it, not an activity's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SystemMessageListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("{\"toPage\":3}", opened.getStringExtra("cn.jpush.android.EXTRA"));
    }

    @Test
    public void aReceivedEarningsNotificationShowsTheEarnings() {
        // The page is serialized to a string and nested under extraParam, which is serialized
        // again, so the receiver parses JSON twice to reach toPage 12.
        JSONObject page = new JSONObject().fluentPut("toPage", 12).fluentPut("nickName", "Amy")
                .fluentPut("chatSellerTotalPrice", "8.00").fluentPut("chatDuration", 4).fluentPut("avatarUrl", "a.png");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", new JSONObject().fluentPut("extraParam", page.toJSONString()).toJSONString()));
        awaitInTime(() -> ShadowDialog.getLatestDialog() instanceof ShouYiDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Amy", text(dialog.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("8.00", text(dialog.getWindow().getDecorView(), R.id.tv_price));
        assertEquals("4分钟", text(dialog.getWindow().getDecorView(), R.id.tv_time));
    }
}
