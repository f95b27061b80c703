/*
 * Checks the team, money and QR-code screens against a backend seeded in setUp. The seed is a
 * two-level chain of apprentices under the signed-in user and two cashback records, one for a
 * membership bonus and one for a chat commission. Each test builds one activity and waits until
 * both its list and its header text are filled, since they arrive separately. Only then does it
 * lay the page out and read the row texts.
 */
package com.jalmetor.someone.ui.home.mine.extend;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.ui.dialog.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.jalmetor.someone.Backend.awaitInTime;
import static com.jalmetor.someone.Backend.signedIn;
import static com.jalmetor.someone.Ui.click;
import static com.jalmetor.someone.Ui.layout;
import static com.jalmetor.someone.Ui.text;
import static com.jalmetor.someone.Ui.texts;
import static com.jalmetor.someone.ui.home.mine.wallet.Wallets.apprentice;
import static com.jalmetor.someone.ui.home.mine.wallet.Wallets.cashback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My team (membership bonuses), my money (chat commission) and my QR code. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    /**
     * The signed-in user at the top of the chain, whose phone number also ends the QR link.
     */
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Starts with a zero balance, so the figures shown come only from the cashback records
        // below.
        me = signedIn("Tina", "0");
        JSONObject amy = apprentice(me, "Amy");
        // A second-level apprentice; the team header counts her with amy, which is why it reads
        // "2人".
        apprentice(amy, "Bea");
        // A bonus of 2 appears only on the team page, as "2.00元" in the header and "+2.00元" in the
        // list.
        cashback(me, amy, 0, "membership", "徒弟充会员奖金", "2", 1);
        // A commission of 0.5 appears only on the money page, as "0.50元" and "+0.50元", so each
        // page's list holds exactly one row.
        cashback(me, amy, 0, "paid-chat", "徒弟消费提成", "0.5", 1);
    }

    @Test
    public void myTeamShowsTheTeamAndItsMembershipBonuses() {
        MyTeam_Activity page = Robolectric.buildActivity(MyTeam_Activity.class).setup().get();
        ListView list = page.findViewById(R.id.list_view);
        awaitInTime(() -> list.getCount() == 1 && text(page, R.id.tv_people).length() > 0);
        assertEquals("2人", text(page, R.id.tv_people));
        assertEquals("2.00元", text(page, R.id.tv_price));
        // Rows exist as child views only after a layout pass, and texts reads those views.
        layout(page);
        assertTrue(texts(list).containsAll(Arrays.asList("Amy", "徒弟充会员奖金", "+2.00元")));
    }

    @Test
    public void myMoneyShowsTheChatCommission() {
        MyMoney_Activity page = Robolectric.buildActivity(MyMoney_Activity.class).setup().get();
        ListView list = page.findViewById(R.id.list_view);
        awaitInTime(() -> list.getCount() == 1 && text(page, R.id.tv_money).length() > 0);
        assertEquals("0.50元", text(page, R.id.tv_money));
        layout(page);
        assertTrue(texts(list).containsAll(Arrays.asList("Amy", "徒弟消费提成", "+0.50元")));
    }

    @Test
    public void myQrCodeCarriesTheInvitationLink() {
        MyQrcode_Activity page = Robolectric.buildActivity(MyQrcode_Activity.class).setup().get();
        ImageView code = page.findViewById(R.id.img_code);
        // The image is filled in asynchronously, so the code field is checked only after a
        // drawable has appeared.
        awaitInTime(() -> code.getDrawable() != null);
        assertEquals("http://app.test.app.example/h5/code.html?code=" + me.getString("phone"), page.code);
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
        click(page.findViewById(R.id.img_share));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }
}
