/*
 * Drives the payout-account screens under Robolectric and checks both what they show and what is
 * written onto the signed-in user's JSON row. Each test signs a user in and builds the screens
 * directly. A launch is followed by reading the next started intent from the launching activity's
 * shadow, then building the target from that same intent so its extras carry over. Backend calls
 * answer asynchronously, so every check of server-fed text first waits with awaitInTime.
 */
package com.jalmetor.someone.ui.home.mine.wallet.account;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.GetAccountBankInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalmetor.someone.Backend.awaitInTime;
import static com.jalmetor.someone.Backend.signedIn;
import static com.jalmetor.someone.Ui.click;
import static com.jalmetor.someone.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payout accounts: binding Alipay and a debit card, and editing the card. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void anAlipayAccountIsBoundFromTheSettings() {
        JSONObject me = signedIn("Ada", "0");
        SettingAccountActivity settings = Robolectric.buildActivity(SettingAccountActivity.class).setup().get();
        // The status label starts empty and is filled once the account query returns; waiting for
        // any text keeps the equality check below from racing that load.
        awaitInTime(() -> text(settings, R.id.ali_status_tv).length() > 0);
        assertEquals("未绑定", text(settings, R.id.ali_status_tv));

        // While unbound, tapping the row starts the edit screen rather than the display screen,
        // and the captured intent is reused to build it.
        click(settings.findViewById(R.id.ali_rl));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountAliEditActivity.class.getName(), intent.getComponent().getClassName());
        AccountAliEditActivity edit = Robolectric.buildActivity(AccountAliEditActivity.class, intent).setup().get();
        // With every field still empty, confirm starts disabled.
        assertFalse(edit.findViewById(R.id.confirm_tv).isEnabled());
        ((EditText) edit.findViewById(R.id.name_et)).setText("艾达");
        ((EditText) edit.findViewById(R.id.account_num_et)).setText("ada@example.com");
        ((EditText) edit.findViewById(R.id.phone_et)).setText("13912345678");
        // The edit screen finishes only after the save call returns, so this wait is what orders
        // the row check after the save.
        click(edit.findViewById(R.id.confirm_tv));
        awaitInTime(edit::isFinishing);

        // The assertion reads the object signedIn returned, so it passes only if the save updates
        // that same user row in place.
        assertEquals("ada@example.com", me.getJSONObject("alipayAccount").getString("account"));
        // The settings screen is not rebuilt, so this waits for it to refresh its own status after
        // the edit screen closes.
        awaitInTime(() -> "已绑定".equals(text(settings, R.id.ali_status_tv)));
        click(settings.findViewById(R.id.ali_rl));
        // Once bound, the same row opens the read-only display screen, which must show the name
        // and phone entered before.
        AccountAliActivity shown = Robolectric.buildActivity(AccountAliActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        awaitInTime(() -> text(shown, R.id.account_num_tv).length() > 0);
        assertEquals("艾达", text(shown, R.id.name_tv));
        assertEquals("13912345678", text(shown, R.id.phone_tv));
    }

    @Test
    public void aDebitCardIsBoundAndEditedFromItsPage() {
        JSONObject me = signedIn("Ben", "0");
        // Built with no intent, the edit screen opens for a first binding with no card data.
        AccountBankEditActivity edit = Robolectric.buildActivity(AccountBankEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.name_et)).setText("本");
        ((EditText) edit.findViewById(R.id.bank_et)).setText("中国银行");
        ((EditText) edit.findViewById(R.id.card_num_et)).setText("6217000011112222");
        // The card field reformats as it is filled, with a space after each group of four digits:
        // 16 digits become four groups.
        assertEquals("6217 0000 1111 2222", text(edit, R.id.card_num_et));
        ((EditText) edit.findViewById(R.id.phone_et)).setText("13912345678");
        click(edit.findViewById(R.id.confirm_tv));
        awaitInTime(edit::isFinishing);
        // The stored number keeps no separators, the 16 digits alone.
        assertEquals("6217000011112222", me.getJSONObject("debitCard").getString("cardNumber"));

        // The display page fetches the card itself, so its bank label is awaited before anything
        // is compared.
        AccountBankActivity card = Robolectric.buildActivity(AccountBankActivity.class).setup().get();
        awaitInTime(() -> text(card, R.id.bank_tv).length() > 0);
        assertEquals("中国银行", text(card, R.id.bank_tv));
        assertEquals("6217 0000 1111 2222", text(card, R.id.card_num_et));
        // The title-bar confirm opens the edit screen with the loaded card passed as a
        // serializable data extra.
        click(card.findViewById(R.id.title_confirm_tv));
        Intent intent = shadowOf(card).getNextStartedActivity();
        assertEquals("本", ((GetAccountBankInfoBean) intent.getSerializableExtra("data")).getName());
        // Built from that intent, the edit screen refills the spaced number and, with every field
        // already filled, enables confirm at once.
        AccountBankEditActivity again = Robolectric.buildActivity(AccountBankEditActivity.class, intent).setup().get();
        assertEquals("6217 0000 1111 2222", text(again, R.id.card_num_et));
        assertTrue(again.findViewById(R.id.confirm_tv).isEnabled());
        ((EditText) again.findViewById(R.id.bank_et)).setText("工商银行");
        click(again.findViewById(R.id.confirm_tv));
        // Saving the edit also finishes the display page it was opened from.
        awaitInTime(again::isFinishing);
        assertTrue(card.isFinishing());
        assertEquals("工商银行", me.getJSONObject("debitCard").getString("bank"));
    }
}
