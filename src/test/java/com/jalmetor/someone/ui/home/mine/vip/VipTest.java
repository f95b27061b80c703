/*
 * Buys memberships through two screens, with the payment outcome of the Alipay PayTask set by its
 * static paid flag. The monthly test pays 10 out of a balance of 15. The yearly test has a balance
 * of 30 against a price of 100, so it confirms a top-up, pays the missing 70 through Alipay, and
 * ends with a balance of zero. Both wait for the success activity to be started and check the
 * user's membership fields.
 */
package com.jalmetor.someone.ui.home.mine.vip;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.dialog.BuyVipDialog;
import com.jalmetor.someone.ui.dialog.PayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import backend.Db;

import static com.jalmetor.someone.Backend.awaitInTime;
import static com.jalmetor.someone.Backend.signedIn;
import static com.jalmetor.someone.Ui.click;
import static com.jalmetor.someone.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Becoming a member: paid from the balance, or after topping up what is missing. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        // paid is static, so it must be reset or the next test would start with a paid Alipay
        // result.
        PayTask.paid = false;
    }

    @Test
    public void aMonthlyMembershipIsPaidFromTheBalance() {
        // A balance of 15 covers the 10 price, so no top-up is needed; it shows as "15.0元" and
        // leaves 15 − 10 = 5.
        JSONObject me = signedIn("Vic", "15");
        BecomeVipActivity page = Robolectric.buildActivity(BecomeVipActivity.class).setup().get();
        click(page.findViewById(R.id.pay_tv2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BuyVipDialog);
        assertEquals("￥10", text(dialog.getWindow().getDecorView(), R.id.tv_price));
        // The balance text loads after the dialog opens, hence the wait.
        awaitInTime(() -> text(dialog.getWindow().getDecorView(), R.id.price_tv).equals("15.0元"));
        click(dialog.findViewById(R.id.pay_tv));
        awaitInTime(() -> shadowOf(page).peekNextStartedActivity() != null);

        Intent success = shadowOf(page).getNextStartedActivity();
        assertEquals(VipPaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(me.getBooleanValue("isVip"));
        assertEquals(0, me.getIntValue("vipType"));
        // 29L keeps the product in long arithmetic: 29·24·3600·1000 = 2,505,600,000 is more than
        // the int maximum of 2,147,483,647.
        assertTrue(me.getLongValue("vipExpiryTime") > System.currentTimeMillis() + 29L * 24 * 3600 * 1000);
        assertEquals(0, new BigDecimal("5").compareTo(Db.balance(me)));
        // The client's cached user info must reflect the purchase too, not only the backend
        // record.
        assertTrue(SomeoneBean.userInfo.isIsVip());
        // Built from the intent that was actually started, so the invitation code is read with the
        // extras the app passed.
        VipPaySuccessActivity done = Robolectric.buildActivity(VipPaySuccessActivity.class, success).setup().get();
        assertEquals("你的邀请码是：" + me.getString("phone"), text(done, R.id.number_tv));
    }

    @Test
    public void aYearlyMembershipIsPaidAfterAnAlipayTopUpOfWhatIsMissing() {
        // A balance of 30 against a price of 100 leaves 70 to top up, shown as "¥70.00".
        JSONObject me = signedIn("Val", "30");
        BlackVipDetailActivity page = Robolectric.buildActivity(BlackVipDetailActivity.class).setup().get();
        click(page.findViewById(R.id.confirm_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("￥100", text(dialog.getWindow().getDecorView(), R.id.tv_price));
        awaitInTime(() -> text(dialog.getWindow().getDecorView(), R.id.price_tv).equals("30.0元"));
        click(dialog.findViewById(R.id.pay_tv));
        // The AlertDialog asks whether to top up; confirming it opens the PayDialog.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayDialog);
        assertEquals("¥70.00", text(pay.getWindow().getDecorView(), R.id.price_tv));

        // Set before submitting, so the Alipay call succeeds.
        PayTask.paid = true;
        click(pay.findViewById(R.id.ali_tv));
        click(pay.findViewById(R.id.submit_tv));
        awaitInTime(() -> me.getBooleanValue("isVip"));
        assertEquals(1, me.getIntValue("vipType"));
        // 30 + 70 topped up − 100 paid leaves exactly zero.
        assertEquals(0, Db.balance(me).signum());
        awaitInTime(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(VipPaySuccessActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
