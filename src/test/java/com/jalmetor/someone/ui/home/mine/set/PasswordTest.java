/*
 * Drives the password screens as a user would, through taps and typing, against the in-process
 * server, and asserts on both toasts and the server's user record. Each payment flow starts from
 * the settings screen and opens the payment screen with `payment()`. It then follows the started
 * screen through `open` and completes the SMS step and the six digit boxes with `submit`. The
 * verification code is never guessed: `sentCode` reads it from `Db` after the screen asks for it.
 * Tests that need an existing payment password write it onto the record before signing in.
 */
package com.jalmetor.someone.ui.home.mine.set;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Db;

import static com.jalmetor.someone.Ui.click;
import static com.jalmetor.someone.Ui.open;
import static com.jalmetor.someone.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Changing the login password, and setting, changing and recovering the payment password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * The server-side record; its password, paymentPassword and phone fields are both read and
     * written directly.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        user = Backend.newUser("Ann");
    }

    @Test
    public void theLoginPasswordIsChangedButNotToTheSameOne() {
        Backend.signIn(RuntimeEnvironment.getApplication(), user);
        // The settings screen comes from `SettingsTest`; the change screen is then taken from the
        // intent it started.
        Set_Activity set = SettingsTest.settings();
        click(set.findViewById(R.id.rl_change));
        ChangePwd_Activity change = open(set, ChangePwd_Activity.class);
        // The new and confirm values match the old one, so the screen must refuse with a toast and
        // stay open.
        type(change, R.id.old_pwd, "123456");
        type(change, R.id.new_pwd, "123456");
        type(change, R.id.result_pwd, "123456");
        click(change.findViewById(R.id.tv_result));
        Backend.await(() -> "新密码与旧密码不能一致".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        // Only the new and confirm fields are retyped; the old-password field keeps "123456".
        type(change, R.id.new_pwd, "abc12345");
        type(change, R.id.result_pwd, "abc12345");
        click(change.findViewById(R.id.tv_result));
        Backend.await(change::isFinishing);
        // The server record now holds the new password.
        assertEquals("abc12345", user.getString("password"));
    }

    @Test
    public void aPaymentPasswordIsSetOnce() {
        Backend.signIn(RuntimeEnvironment.getApplication(), user);
        PayPwd_Activity pay = payment();
        click(pay.findViewById(R.id.set_pwd));
        SetPayPwd_Activity set = open(pay, SetPayPwd_Activity.class);
        enterNewPassword(set, "135790");
        assertEquals("135790", user.getString("paymentPassword"));
        // The "sp_pwd" preference becomes "true" once set, and the second tap below is refused
        // with a toast instead of opening a screen.
        assertEquals("true", Utils.getSharedPreferences(set, "sp_pwd"));

        click(pay.findViewById(R.id.set_pwd));
        assertEquals("已经设置过支付密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePaymentPasswordIsChanged() {
        // An existing payment password is placed on the server record before sign-in, so the app
        // starts with one already set.
        user.put("paymentPassword", "111111");
        Backend.signIn(RuntimeEnvironment.getApplication(), user);
        PayPwd_Activity pay = payment();
        click(pay.findViewById(R.id.change_pwd));
        ChangePayPwd_Activity guess = open(pay, ChangePayPwd_Activity.class);
        String code = sentCode(guess);
        // The wrong code is whichever of "1234" and "4321" differs from the one sent, so it is
        // wrong for every sent code: if "1234" was sent, "4321" is typed.
        submit(guess, code.equals("1234") ? "4321" : "1234", "222222");
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the stored password untouched.
        assertEquals("111111", user.getString("paymentPassword"));

        // A fresh change screen is opened; the one used for the wrong guess is left as it is.
        click(pay.findViewById(R.id.change_pwd));
        enterNewPassword(open(pay, ChangePayPwd_Activity.class), "222222");
        assertEquals("222222", user.getString("paymentPassword"));
    }

    @Test
    public void aForgottenPaymentPasswordIsRecovered() {
        user.put("paymentPassword", "111111");
        Backend.signIn(RuntimeEnvironment.getApplication(), user);
        PayPwd_Activity pay = payment();
        click(pay.findViewById(R.id.getback_pwd));
        enterNewPassword(open(pay, GetPayPwd_Activity.class), "333333");
        assertEquals("333333", user.getString("paymentPassword"));
    }

    /**
     * Settings, then the row that opens the payment-password screen, returned already built and
     * shown.
     */
    private static PayPwd_Activity payment() {
        Set_Activity set = SettingsTest.settings();
        click(set.findViewById(R.id.rl_pay));
        return open(set, PayPwd_Activity.class);
    }

    /** The SMS step (the code sent to the phone typed), then the six digits, then confirm. */
    private void enterNewPassword(Activity screen, String digits) {
        submit(screen, sentCode(screen), digits);
        Backend.await(screen::isFinishing);
    }

    private String sentCode(Activity screen) {
        click(screen.findViewById(R.id.tv_code));
        Backend.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code the server recorded for the user's phone, read after the success toast so it
        // exists.
        return Db.codeSentTo(user.getString("phone"));
    }

    /**
     * The same button is tapped twice: first to pass the code step, then to confirm. `digits` must
     * be at least six characters, or the substring call throws; each box gets one character, so
     * "135790" puts "1" in the first box and "0" in the last.
     */
    private static void submit(Activity screen, String code, String digits) {
        type(screen, R.id.et_code, code);
        click(screen.findViewById(R.id.tv_press));
        int[] boxes = {R.id.et_one, R.id.et_two, R.id.et_three, R.id.et_four, R.id.et_five, R.id.et_six};
        for (int i = 0; i < boxes.length; i++) type(screen, boxes[i], digits.substring(i, i + 1));
        // The test requires the confirm button to be enabled once all six boxes are filled.
        assertTrue(screen.findViewById(R.id.tv_press).isEnabled());
        click(screen.findViewById(R.id.tv_press));
    }
}
