/*
 * Tests the wallet screens for users created by signedIn with a given balance. They cover the
 * balance display, the path to the account settings when no payout account is set, the wallet and
 * phone-bill record lists, and withdrawals. Withdrawal tests use withdrawer() for a user with an
 * Alipay account and payment password, and withdraw() to pick Alipay, enter the amount and fill
 * the password dialog. Each test waits for the screen's data before acting, then checks the
 * balance and rows in Db.
 */
package com.jalmetor.someone.ui.home.mine.wallet;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.dialog.ConfirmDialog;
import com.jalmetor.someone.ui.dialog.GetMoneyEndDialog;
import com.jalmetor.someone.ui.dialog.PayPasswordDialog;
import com.jalmetor.someone.ui.home.mine.wallet.account.SettingAccountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import backend.Db;

import static com.jalmetor.someone.Backend.awaitInTime;
import static com.jalmetor.someone.Backend.signedIn;
import static com.jalmetor.someone.Ui.click;
import static com.jalmetor.someone.Ui.layout;
import static com.jalmetor.someone.Ui.text;
import static com.jalmetor.someone.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: balances, records and withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void theWalletShowsTheBalances() {
        // callBalance is set on the returned user object, and the screen shows it as "3.00" while
        // the wallet balance 12.5 shows as "12.50元".
        signedIn("Walt", "12.5").put("callBalance", new BigDecimal("3"));
        MineWalletActivity wallet = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        awaitInTime(() -> text(wallet, R.id.rest_money_tv).length() > 0);
        assertEquals("12.50元", text(wallet, R.id.rest_money_tv));
        assertEquals("3.00", text(wallet, R.id.phone_money_tv));
        assertTrue(wallet.findViewById(R.id.get_rest_money_tv).isEnabled());
        TextView records = wallet.findViewById(R.id.title_confirm_tv);
        // The records label's parent must have a ColorDrawable background, or the cast fails.
        assertNotEquals(records.getCurrentTextColor(), ((ColorDrawable) ((View) records.getParent()).getBackground()).getColor());
    }

    @Test
    public void withoutAPayoutAccountWithdrawingLeadsToTheAccountSettings() {
        // No Alipay account is set here, which is what makes withdrawing ask for one.
        signedIn("Wes", "5");
        MineWalletActivity wallet = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        awaitInTime(() -> text(wallet, R.id.rest_money_tv).length() > 0);
        click(wallet.findViewById(R.id.get_rest_money_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog);
        assertEquals("请设置提现账户", text(dialog.getWindow().getDecorView(), R.id.content_tv));
        click(dialog.findViewById(R.id.confirm_tv));
        assertEquals(SettingAccountActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRecordsListTheWalletAndThePhoneBillApart() throws Exception {
        JSONObject me = signedIn("Rita", "0");
        Db.credit(me, new BigDecimal("20"), 1, "充值");
        // A negative credit stands for money going out; with the income above, the wallet list has
        // exactly two rows.
        Db.credit(me, new BigDecimal("-5"), 2, "提现");
        // A record with account "call" lists only on the phone-bill tab, which is why that list
        // has one row and the wallet list two.
        Db.insert("records", new JSONObject().fluentPut("userId", me.getLongValue("id")).fluentPut("amount", new BigDecimal("3"))
                .fluentPut("type", 4).fluentPut("account", "call"));
        RecordContainerActivity records = Robolectric.buildActivity(RecordContainerActivity.class).setup().get();
        // Index 0 is the wallet list and index 1 the phone-bill list, in the order the fragment
        // manager returns them.
        List<Fragment> fragments = records.getSupportFragmentManager().getFragments();
        ListView walletList = fragments.get(0).getView().findViewById(R.id.list_view);
        ListView phoneList = fragments.get(1).getView().findViewById(R.id.list_view);
        awaitInTime(() -> walletList.getCount() == 2);
        layout(records);
        assertTrue(texts(walletList).containsAll(Arrays.asList("支出", "-5.00", "收入", "+20.00")));

        // Selecting the phone tab is what loads and shows its list.
        click(records.findViewById(R.id.phone_tab_tv));
        awaitInTime(() -> phoneList.getCount() == 1);
        layout(records);
        assertTrue(texts(phoneList).contains("+3.00"));
        assertTrue(records.findViewById(R.id.phone_tab_tv).isSelected());
    }

    @Test
    public void aWithdrawalIsPaidOutToTheChosenAccountAfterThePaymentPassword() {
        JSONObject me = withdrawer("50");
        GetMoneyActivity screen = Robolectric.buildActivity(GetMoneyActivity.class).setup().get();
        // data is filled asynchronously; the amount and account choice are entered only after it
        // arrives.
        awaitInTime(() -> screen.data != null);
        withdraw(screen, "20");
        awaitInTime(() -> ShadowDialog.getLatestDialog() instanceof GetMoneyEndDialog);
        // Withdrawing 20 from 50 leaves 30.
        assertEquals(0, new BigDecimal("30").compareTo(Db.balance(me)));
        JSONObject application = Db.first("withdrawals", r -> r.getLongValue("userId") == me.getLongValue("id"));
        // accountType 0 is what the Alipay choice in withdraw() produces here.
        assertEquals(0, application.getIntValue("accountType"));
        assertEquals("zhou@example.com", application.getJSONObject("account").getString("account"));

        // Confirming the final dialog closes the withdrawal screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void moreThanTheBalanceIsRefused() {
        JSONObject me = withdrawer("10");
        GetMoneyActivity screen = Robolectric.buildActivity(GetMoneyActivity.class).setup().get();
        awaitInTime(() -> screen.data != null);
        // The hint shows the loaded balance with two decimals, confirming data arrived.
        assertEquals("可用余额10.00元", ((EditText) screen.findViewById(R.id.money_et)).getHint().toString());
        withdraw(screen, "20");
        awaitInTime(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refused request leaves the balance at 10, and no completion dialog appears.
        assertEquals(0, new BigDecimal("10").compareTo(Db.balance(me)));
        assertFalse(ShadowDialog.getLatestDialog() instanceof GetMoneyEndDialog);
    }

    /** A user with an Alipay account and the payment password 123456. */
    private static JSONObject withdrawer(String balance) {
        // The password and Alipay account are put on the backend user object, which the withdrawal
        // then reads.
        JSONObject me = signedIn("Zhou", balance).fluentPut("paymentPassword", "123456");
        me.put("alipayAccount", new JSONObject().fluentPut("name", "周").fluentPut("account", "zhou@example.com").fluentPut("phone", "13800000000"));
        // The client's cached user info is also marked as having a payment password, so both sides
        // agree.
        SomeoneBean.userInfo.setIsSetPaymentPassword(true);
        return me;
    }

    /** Chooses Alipay, enters the amount and the payment password. */
    private static void withdraw(GetMoneyActivity screen, String amount) {
        // Choosing Alipay must come before confirming, because the chosen account is what the
        // withdrawal records.
        click(screen.findViewById(R.id.ali_ll));
        ((EditText) screen.findViewById(R.id.money_et)).setText(amount);
        click(screen.findViewById(R.id.confirm_tv));
        Dialog password = ShadowDialog.getLatestDialog();
        // No further click follows the password entry, so callers wait on what filling the six
        // characters triggers.
        assertTrue(password instanceof PayPasswordDialog);
        ((TextView) password.findViewById(R.id.password_view)).setText("123456");
    }
}
