/*
 * Exercises the payment dialogs over a wallet screen. Alipay and WeChat top-ups must credit the
 * balance only once the matching paid flag is on. The password dialog must accept only the
 * password set in setUp, and the pay sheet must either pay from the wallet or route to a top-up.
 * The test registers itself on the default EventBus in setUp and gathers every MessageEvent, so
 * each test can check which outcome was announced.
 */
package com.jalmetor.someone.ui.dialog;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.ui.home.mine.wallet.MineWalletActivity;
import com.jalmetor.someone.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.Db;

import static com.jalmetor.someone.Backend.awaitInTime;
import static com.jalmetor.someone.Backend.signedIn;
import static com.jalmetor.someone.Ui.click;
import static com.jalmetor.someone.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying: top-ups through Alipay and WeChat, the payment password, the pay sheet. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private JSONObject me;
    private MineWalletActivity host;
    /**
     * Collects the events in posting order while the test is registered.
     */
    private final List<MessageEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // The payment password "123456" set here is the one that the password dialog test expects
        // to succeed.
        me = signedIn("Pam", "0").fluentPut("paymentPassword", "123456");
        host = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Both flags are static, so without this reset a test that turns them on would make
        // payments succeed in every later test.
        PayTask.paid = false;
        WXAPIFactory.paid = false;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    @Test
    public void anAlipayTopUpCreditsTheBalanceOnlyOncePaid() {
        PayDialog dialog = new PayDialog(host, 10, 0);
        dialog.show();
        // The amount 10 is shown with a currency sign and two decimals.
        assertEquals("¥10.00", text(dialog.getWindow().getDecorView(), R.id.price_tv));
        click(dialog.findViewById(R.id.ali_tv));
        click(dialog.findViewById(R.id.submit_tv));
        awaitInTime(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment leaves the balance at zero and keeps the dialog open for another try.
        assertEquals(0, Db.balance(me).signum());
        assertTrue(dialog.isShowing());

        PayTask.paid = true;
        click(dialog.findViewById(R.id.submit_tv));
        awaitInTime(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // compareTo is used rather than equals, because BigDecimal.equals also compares scale and
        // so 10 would not equal 10.00.
        assertEquals(0, new BigDecimal("10").compareTo(Db.balance(me)));
        assertFalse(dialog.isShowing());
        assertTrue(events.contains(MessageEvent.ZFB_PAY));
    }

    @Test
    public void aWeChatTopUpCreditsTheBalanceOnlyOncePaid() {
        PayDialog dialog = new PayDialog(host, 8.5, 0);
        dialog.show();
        click(dialog.findViewById(R.id.wechat_tv));
        click(dialog.findViewById(R.id.submit_tv));
        // The WeChat result arrives as a started activity, built here from the intent that the
        // payment started.
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer()).setup();
        assertEquals(0, Db.balance(me).signum());
        assertFalse(events.contains(MessageEvent.WECHAT_PAY));
        assertTrue(dialog.isShowing());

        WXAPIFactory.paid = true;
        click(dialog.findViewById(R.id.submit_tv));
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer()).setup().get().isFinishing());
        assertEquals(0, new BigDecimal("8.5").compareTo(Db.balance(me)));
        // A single record for the user shows that the failed first attempt wrote nothing and the
        // paid one wrote exactly one.
        assertEquals(1, Db.where("records", r -> r.getLongValue("userId") == me.getLongValue("id")).size());
        assertTrue(events.contains(MessageEvent.WECHAT_PAY));
        assertFalse(dialog.isShowing());
    }

    /** The result screen that WeChat (its stand-in) starts once the payment is over. */
    private static Intent weChatAnswer() {
        // peek leaves the intent queued, so the wait does not use it up; getNextStartedActivity
        // then removes it, so the next call waits for a new one.
        awaitInTime(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void thePaymentPasswordDialogAcceptsOnlyTheRightPassword() {
        List<String> answers = new ArrayList<>();
        // The listener records each check result in order, so the first and second answers can be
        // asserted separately.
        PayPasswordDialog dialog = new PayPasswordDialog(host, "提现", 20, new PayPasswordDialog.OnPasswordCheckListener() {
            @Override
            public void onSuccess() {
                answers.add("ok");
            }

            @Override
            public void onFail() {
                answers.add("wrong");
            }
        });
        dialog.show();
        assertEquals("20.00", text(dialog.getWindow().getDecorView(), R.id.money_tv));
        TextView password = dialog.findViewById(R.id.password_view);
        // Setting the six digits alone triggers the check; no button is tapped.
        password.setText("111111");
        awaitInTime(() -> answers.size() == 1);
        assertEquals("wrong", answers.get(0));
        assertTrue(dialog.isShowing());

        password.setText("123456");
        awaitInTime(() -> answers.size() == 2);
        assertEquals("ok", answers.get(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void thePaySheetPaysFromTheWalletOrTopsUpWhatIsMissing() {
        // Sets a non-VIP user before either sheet is built.
        com.jalmetor.someone.entity.SomeoneBean.userInfo.setIsVip(false);
        ResultPayDialog enough = new ResultPayDialog(host, "20", "30", "0", "0", "1");
        enough.show();
        click(enough.findViewById(R.id.pay_result));
        assertTrue(events.contains(MessageEvent.PUSHPWD));
        assertFalse(enough.isShowing());

        // The arguments match the first sheet's except the fourth, "15" instead of "0". This sends
        // the tap through a confirmation alert to a top-up dialog instead of posting PUSHPWD.
        ResultPayDialog commission = new ResultPayDialog(host, "20", "30", "0", "15", "1");
        commission.show();
        click(commission.findViewById(R.id.pay_result));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        click(alert.getButton(DialogInterface.BUTTON_POSITIVE));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayDialog);
        // The top-up dialog opens with ¥5.00 as its price.
        assertEquals("¥5.00", text(pay.getWindow().getDecorView(), R.id.price_tv));
    }
}
