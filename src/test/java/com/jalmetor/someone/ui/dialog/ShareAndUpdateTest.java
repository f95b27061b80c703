/*
 * Covers the share sheets and the update prompt, shown over a wallet screen. Sharing is judged by
 * the log: setUp gathers logged lines into a list, and each share waits for "成功" to appear there.
 * The update test uploads a file to the storage host first, then follows the prompt through to
 * UpdateService and checks the downloaded bytes.
 */
package com.jalmetor.someone.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.api.API;
import com.jalmetor.someone.service.UpdateService;
import com.jalmetor.someone.ui.home.mine.wallet.MineWalletActivity;
import com.orhanobut.logger.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.jalmetor.someone.Backend.awaitInTime;
import static com.jalmetor.someone.Backend.signedIn;
import static com.jalmetor.someone.Ui.click;
import static com.jalmetor.someone.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share sheets and the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndUpdateTest {

    private MineWalletActivity host;
    private List<String> logged;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        signedIn("Sue", "0");
        host = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        // Logged lines collect here from now on; tearDown clears Logger's adapters afterwards.
        logged = Ui.logged();
    }

    @After
    public void tearDown() {
        Logger.clearLogAdapters();
    }

    @Test
    public void theShareSheetsShareToThePlatformTapped() {
        // This link is relative, unlike the full invite link below.
        ShareDialog share = new ShareDialog(host, "code.html?code=1", "标题", "内容");
        share.show();
        click(share.findViewById(R.id.img_wx));
        awaitInTime(() -> logged.contains("成功"));

        InviteShareDialog invite = new InviteShareDialog(host, "http://app.test.invite.example/h5/register.html", "有人吖", "注册即送");
        invite.show();
        // The code option opens a second sheet, a ShareDialog, over the invite sheet.
        click(invite.findViewById(R.id.vcode_ll));
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code instanceof ShareDialog);
        // Emptied so that the wait below is met only by the QQ share, not by the earlier WeChat
        // share.
        logged.clear();
        click(invite.findViewById(R.id.qq_ll));
        awaitInTime(() -> logged.contains("成功"));
    }

    @Test
    public void updatingDownloadsTheNewVersion() throws Exception {
        String url = API.storageHost() + "apk/someone-2.0.apk";
        // Uploads the bytes that the update will download; closing the response releases its
        // connection.
        API.okHttpClient.newCall(new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), "new version")).build()).execute().close();
        UpdateDialog dialog = new UpdateDialog(host, R.style.dialog, url, "修复了一些问题");
        dialog.show();
        assertEquals("修复了一些问题", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        click(dialog.findViewById(R.id.rl_update));
        // Tapping update closes the prompt and starts UpdateService with the URL as the "url"
        // extra.
        assertFalse(dialog.isShowing());

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("url"));
        // buildService(...).create() does not deliver the start intent, so onStartCommand is
        // called by hand.
        UpdateService service = Robolectric.buildService(UpdateService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        // The saved file is named after the URL's last segment and lives in the app's external
        // downloads directory.
        File file = new File(service.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "someone-2.0.apk");
        // The service stops itself once the download ends, so the file is read only after that.
        awaitInTime(() -> shadowOf(service).isStoppedBySelf());
        assertEquals("new version", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
