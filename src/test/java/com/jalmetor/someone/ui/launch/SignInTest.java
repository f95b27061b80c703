package com.jalmetor.someone.ui.launch;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.home.MainActivity;
import com.jalmetor.someone.ui.home.mine.set.Set_Activity;
import com.jalmetor.someone.utils.SomeoneUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Db;

import static com.jalmetor.someone.Ui.click;
import static com.jalmetor.someone.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in through the real screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        SomeoneBean.token = "";
        SomeoneUtils.hasRelogined = false;
        out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                printed.write(b);
                out.write(b);
            }
        }, true));
    }

    @After
    public void tearDown() {
        System.setOut(out);
        Db.tokenSeconds = 7200;
        System.clearProperty("sharesdk.userId");
        System.clearProperty("sharesdk.userName");
        System.clearProperty("sharesdk.userGender");
    }

    @Test
    public void logInSavesTheSessionAndOpensMain() {
        JSONObject user = Backend.newUser("Amy");
        LoginActivity login = logIn(user.getString("phone"), "123456");
        awaitStarted(MainActivity.class);

        assertTrue(login.isFinishing());
        assertEquals(user.getString("token"), SomeoneBean.token);
        assertEquals(user.getLongValue("id"), SomeoneBean.userId);
        assertEquals(SomeoneBean.token, Utils.getSharedPreferences(login, "sp_token"));
        assertEquals(user.getString("id"), Utils.getSharedPreferences(login, "user_id"));
        assertEquals(user.getString("id"), Utils.getSharedPreferences(login, "nim_account"));
        assertEquals(user.getString("neteaseImToken"), Utils.getSharedPreferences(login, "nim_token"));
        assertEquals(Utils.getSharedPreferences(login, "sp_public_key"), user.getString("publicKey"));
        assertTrue(SomeoneUtils.getIsLogin(login));
    }

    @Test
    public void refusedLoginStaysOnTheScreen() {
        JSONObject user = Backend.newUser("Bob");
        LoginActivity login = logIn("", "123456");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.phone_et, user.getString("phone"));
        type(login, R.id.password_et, "wrong-password");
        click(login, R.id.login_btn);
        Backend.await(() -> "用户密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals("", SomeoneBean.token);
    }

    @Test
    public void registerWithTheSentCodeLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register_tv);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, awaitStarted(RegisterActivity.class)).setup().get();
        String phone = "13900001234";
        type(register, R.id.phone_et, phone);
        type(register, R.id.vcode_et, sendCode(register, phone));
        type(register, R.id.password_et, "abcdef");
        click(register, R.id.register_btn);
        awaitStarted(MainActivity.class);

        assertTrue(register.isFinishing());
        assertTrue(login.isFinishing());
        JSONObject user = Db.first("users", r -> phone.equals(r.getString("phone")));
        assertEquals("abcdef", user.getString("password"));
        assertEquals(user.getLongValue("id"), SomeoneBean.userId);
    }

    @Test
    public void resetPasswordThenLogInWithIt() {
        JSONObject user = Backend.newUser("Cat");
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(first, R.id.forget_password_tv);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, awaitStarted(ForgetPasswordActivity.class)).setup().get();
        type(forget, R.id.phone_et, user.getString("phone"));
        type(forget, R.id.vcode_et, sendCode(forget, user.getString("phone")));
        type(forget, R.id.password_et, "newpass");
        click(forget, R.id.submit_btn);
        Backend.await(forget::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());

        logIn(user.getString("phone"), "newpass");
        awaitStarted(MainActivity.class);
        assertEquals(user.getLongValue("id"), SomeoneBean.userId);
    }

    @Test
    public void boundSocialAccountLogsIn() {
        JSONObject user = Backend.newUser("Dan");
        Db.insert("socialAccounts", new JSONObject().fluentPut("userId", user.getLongValue("id"))
                .fluentPut("platform", 1).fluentPut("openId", "qq-dan"));
        System.setProperty("sharesdk.userId", "qq-dan");
        SomeoneUtils.hasRelogined = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.qq_iv);
        awaitStarted(MainActivity.class);

        assertEquals(user.getLongValue("id"), SomeoneBean.userId);
        assertFalse("a later ended session leads to login again", SomeoneUtils.hasRelogined);
    }

    @Test
    public void unboundSocialAccountRegistersAndBindsAPhone() {
        System.setProperty("sharesdk.userId", "wx-eve");
        System.setProperty("sharesdk.userName", "Eve");
        System.setProperty("sharesdk.userGender", "0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.wechat_iv);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, awaitStarted(BindPhoneActivity.class)).setup().get();
        String phone = "13900005678";
        type(bind, R.id.phone_et, phone);
        String code = sendCode(bind, phone);
        Backend.await(() -> bind.findViewById(R.id.password_ll).isShown());
        type(bind, R.id.vcode_et, code);
        type(bind, R.id.password_et, "evepass");
        click(bind, R.id.register_btn);
        awaitStarted(MainActivity.class);

        JSONObject user = Db.first("users", r -> phone.equals(r.getString("phone")));
        assertEquals("Eve", user.getString("nickname"));
        assertEquals(user.getLongValue("id"), SomeoneBean.userId);
    }

    @Test
    public void expiredTokenRenewsOnceAndTheParkedRequestsReplay() {
        JSONObject user = Backend.newUser("Fay");
        String expired = logInExpired(user);

        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.await(() -> "Fay".equals(SomeoneBean.userInfo.getNickname()));

        assertNotEquals(expired, SomeoneBean.token);
        assertEquals(user.getString("token"), SomeoneBean.token);
        assertEquals(SomeoneBean.token, Utils.getSharedPreferences(RuntimeEnvironment.getApplication(), "sp_token"));
    }

    @Test
    public void failedRenewalGoesToLogin() {
        JSONObject user = Backend.newUser("Gus");
        logInExpired(user);
        Utils.saveSharedPreferences(RuntimeEnvironment.getApplication(), "sp_device_id", "another-device");

        Robolectric.buildActivity(MainActivity.class).setup();
        awaitStarted(LoginActivity.class);

        assertEquals("", SomeoneBean.token);
    }

    @Test
    public void logOutClearsTheSession() {
        JSONObject user = Backend.newUser("Hal");
        Backend.signIn(RuntimeEnvironment.getApplication(), user);
        Set_Activity set = Robolectric.buildActivity(Set_Activity.class).setup().get();
        click(set, R.id.tv_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> user.getString("token") == null);

        assertEquals("", SomeoneBean.token);
        assertEquals("", Utils.getSharedPreferences(set, "sp_token"));
        assertFalse(SomeoneUtils.getIsLogin(set));
        awaitStarted(LoginActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.tab3_ll).isSelected());
    }

    /** Logs in on the login screen while the server hands out tokens that have already expired. */
    private String logInExpired(JSONObject user) {
        Db.tokenSeconds = -60;
        logIn(user.getString("phone"), "123456");
        awaitStarted(MainActivity.class);
        Db.tokenSeconds = 7200;
        assertNotNull(user.getString("publicKey"));
        return SomeoneBean.token;
    }

    private LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_et, phone);
        type(login, R.id.password_et, password);
        click(login, R.id.login_btn);
        return login;
    }

    /** Taps the screen's send-code button and reads the code the stand-in printed for the phone. */
    private String sendCode(Activity activity, String phone) {
        Pattern pattern = Pattern.compile("verification code for " + phone + ": (\\d+)");
        printed.reset();
        click(activity, R.id.vcode_tv);
        Backend.await(() -> pattern.matcher(printed.toString()).find());
        Matcher m = pattern.matcher(printed.toString());
        m.find();
        return m.group(1);
    }

    /** Waits until the app starts an activity of that class and returns its intent. */
    private static Intent awaitStarted(Class<? extends Activity> activity) {
        Intent[] found = new Intent[1];
        Backend.await(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(activity.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
