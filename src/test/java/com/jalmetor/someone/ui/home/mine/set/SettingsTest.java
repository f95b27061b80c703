/*
 * Exercises the settings screen opened from the mine tab, for a freshly created and signed-in
 * user: clearing the cache, checking for updates and sending feedback. Each test drives the screen
 * with clicks and dialog buttons and waits on the visible outcome, such as a deleted file, a
 * toast, a dialog or the screen finishing. It then checks the on-screen text or the Db row.
 */
package com.jalmetor.someone.ui.home.mine.set;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.ui.dialog.UpdateDialog;
import com.jalmetor.someone.ui.home.MainActivity;
import com.jalmetor.someone.ui.home.mine.Mine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Db;

import static com.jalmetor.someone.Ui.click;
import static com.jalmetor.someone.Ui.open;
import static com.jalmetor.someone.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: clearing the cache, checking for a new version, sending feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Its id is used to find the feedback row this user submits.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        user = Backend.newUser("Ann");
        Backend.signIn(RuntimeEnvironment.getApplication(), user);
    }

    @Test
    public void clearingTheCacheEmptiesItAfterConfirming() throws Exception {
        // A 4096-byte file gives the cache a non-zero size, so the label must change once the
        // cache is emptied.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        Set_Activity set = settings();
        String before = text(set, R.id.tv_clear);

        click(set.findViewById(R.id.rl_clear));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing runs asynchronously; the file's disappearance marks that it is done.
        Backend.await(() -> !cached.exists());
        // Runs main-looper work scheduled up to a second ahead, so the toast and the refreshed
        // label exist before they are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // showedToast matches any toast shown so far, not only the latest.
        assertTrue(ShadowToast.showedToast("清除缓存成功"));
        assertNotEquals(before, text(set, R.id.tv_clear));
    }

    @Test
    public void theVersionCheckOffersOnlyANewerRelease() {
        Set_Activity set = settings();
        assertEquals("v1.0", text(set, R.id.tv_info));
        click(set.findViewById(R.id.rl_update));
        // With no versions row, the installed version counts as current.
        Backend.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // A row with version 1.1, newer than the v1.0 shown, is what makes the second check offer
        // an update.
        Db.insert("versions", new JSONObject().fluentPut("version", "1.1").fluentPut("url", "http://127.0.0.1/someone-1.1.apk")
                .fluentPut("content", "修复问题"));
        try {
            click(set.findViewById(R.id.rl_update));
            Backend.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // In finally so the row is removed even when an assertion above fails.
            Db.table("versions").clear();
        }
    }

    @Test
    public void feedbackIsSent() {
        Set_Activity set = settings();
        click(set.findViewById(R.id.rl_feedback));
        FeedBack_Activity feedback = open(set, FeedBack_Activity.class);
        Ui.type(feedback, R.id.et_text, "希望增加夜间模式");
        click(feedback.findViewById(R.id.tv_result));
        // The feedback screen finishes once its submission has gone through, so the Db row can
        // then be read.
        Backend.await(feedback::isFinishing);

        assertEquals("希望增加夜间模式", Db.first("feedback", r -> r.getLongValue("userId") == user.getLongValue("id")).getString("content"));
    }

    /** The settings screen as the mine tab opens it. */
    static Set_Activity settings() {
        MainActivity main = Mine.mineTab();
        // setting_iv is the mine view's entry to settings.
        click(Mine.mineView(main).findViewById(R.id.setting_iv));
        return open(main, Set_Activity.class);
    }
}
