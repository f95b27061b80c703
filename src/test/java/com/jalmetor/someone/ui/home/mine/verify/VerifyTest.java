/*
 * Covers the verification center and its three flows, for a freshly signed-in user. The
 * social-account binding and Zhima checks take their results from two system properties that each
 * test sets before it acts and tearDown clears afterwards, so no value leaks into the next test.
 * The center is reached only after the mine tab shows the user's name. Each flow is then driven by
 * clicks and typing, and its result is checked on screen and in the Db or on the user object.
 */
package com.jalmetor.someone.ui.home.mine.verify;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.ui.home.MainActivity;
import com.jalmetor.someone.ui.home.mine.Mine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Db;

import static com.jalmetor.someone.Ui.click;
import static com.jalmetor.someone.Ui.open;
import static com.jalmetor.someone.Ui.text;
import static com.jalmetor.someone.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The verification center: its states, binding a social account, real-name and Zhima verification. */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {

    /**
     * Serves both as the number typed into the real-name form and as the identity the Zhima check
     * is told to know.
     */
    private static final String ID = "110101199001011234";
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        user = Backend.newUser("Ann");
        Backend.signIn(RuntimeEnvironment.getApplication(), user);
    }

    @After
    public void tearDown() {
        // System properties are global to the JVM, so they must be cleared or later tests would
        // see them.
        System.clearProperty("sharesdk.userId");
        System.clearProperty("zmxy.identity");
    }

    @Test
    public void theCenterShowsTheStatesExplainsThemAndBindsQQ() {
        VerifyCenterActivity center = center();
        // The statuses load asynchronously; the QQ status text appearing means the center has its
        // data.
        Backend.await(() -> "未认证".equals(text(center, R.id.qq_status_tv)));
        assertEquals("Ann", text(center, R.id.name_tv));
        assertEquals("未认证", text(center, R.id.real_name_status_tv));

        click(center.findViewById(R.id.verify_text));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VerifyAdvantageDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        // Confirming must dismiss the explanation dialog, not just leave it open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // This value becomes the stored openId, which the Db check below matches along with
        // platform 1.
        System.setProperty("sharesdk.userId", "qq-" + user.getLongValue("id"));
        click(center.findViewById(R.id.qq_status_tv));
        Backend.await(() -> "已认证".equals(text(center, R.id.qq_status_tv)));
        // Once bound, the status view is disabled so the account cannot be bound again.
        assertFalse(center.findViewById(R.id.qq_status_tv).isEnabled());
        assertNotNull(Db.first("socialAccounts", r -> r.getLongValue("userId") == user.getLongValue("id")
                && r.getIntValue("platform") == 1 && ("qq-" + user.getLongValue("id")).equals(r.getString("openId"))));
    }

    @Test
    public void realNameVerificationUploadsTheThreePhotos() throws Exception {
        File front = Ui.picture("front.jpg");
        File back = Ui.picture("back.jpg");
        File head = Ui.picture("head.jpg");
        // All three files are registered before the screen opens, so each of the three picks below
        // has a picture to return.
        Ui.pictures(front, back, head);
        VerifyCenterActivity center = center();
        click(center.findViewById(R.id.real_name_status_tv));
        VerifyRealNameActivity verify = open(center, VerifyRealNameActivity.class);

        click(verify.findViewById(R.id.pic1_iv));
        Mine.pick(verify, 0);
        // Each hint hides once its photo is shown, which marks that pick as done before the next
        // starts.
        Backend.await(() -> verify.findViewById(R.id.hint1_tv).getVisibility() == View.GONE);
        click(verify.findViewById(R.id.pic2_iv));
        Mine.pick(verify, 1);
        Backend.await(() -> verify.findViewById(R.id.hint2_tv).getVisibility() == View.GONE);
        click(verify.findViewById(R.id.pic3_iv));
        Mine.pick(verify, 2);
        // The third pick is awaited through the latest dialog closing rather than a hint.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(verify, R.id.card_num_et, ID);
        click(verify.findViewById(R.id.confirm_tv));
        Backend.await(verify::isFinishing);

        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        JSONObject application = Db.first("authentications", r -> r.getLongValue("userId") == user.getLongValue("id"));
        assertEquals(ID, application.getString("certNumber"));
        assertTrue(application.getString("certFrontImageUrl").endsWith(".jpg"));
        // Read from the user object itself, so the backend's update must land on that same object.
        assertTrue(user.getBooleanValue("isRealNameAuthenticated"));
    }

    @Test
    public void zhimaCertifiesOnlyTheIdentityTheServiceKnows() {
        System.setProperty("zmxy.identity", ID);
        VerifyCenterActivity center = center();
        click(center.findViewById(R.id.zhima_status_tv));
        ZhimaActivity zhima = open(center, ZhimaActivity.class);
        type(zhima, R.id.name_et, "安安");
        // A number that differs from the property set above, so this first attempt fails.
        type(zhima, R.id.id_card_et, "110101199202022345");
        click(zhima.findViewById(R.id.confirm_tv));
        // startsWith, because the failure toast has more text after this prefix.
        Backend.await(() -> ShadowToast.getTextOfLatestToast().startsWith("complete : 芝麻验证失败"));
        assertFalse(user.getBooleanValue("isZhimaAuthenticated"));

        // Only the identity number is retyped; the name field keeps its earlier value.
        type(zhima, R.id.id_card_et, ID);
        click(zhima.findViewById(R.id.confirm_tv));
        Backend.await(() -> user.getBooleanValue("isZhimaAuthenticated"));
        assertEquals("芝麻验证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(zhima.isFinishing());
    }

    /** The verification center as the mine tab opens it. */
    private static VerifyCenterActivity center() {
        MainActivity main = Mine.mineTab();
        // Waiting for the name ensures the mine view has loaded the user before its verify entry
        // is clicked.
        Backend.await(() -> "Ann".equals(text(Mine.mineView(main), R.id.username_tv)));
        click(Mine.mineView(main).findViewById(R.id.verify_rl));
        return open(main, VerifyCenterActivity.class);
    }
}
