/*
 * Seeds a signed-in user with two direct apprentices, Amy and Bob, a second-level apprentice Cid
 * under Amy, and one cashback from each direct apprentice. Three screens are then built directly
 * with Robolectric and checked. The summary totals both cashbacks. The level screen lists
 * apprentices per level in fragments read from its fragment manager. The income screen splits the
 * same cashbacks into arrived and on-the-road tabs. Each screen loads its data asynchronously, so
 * the tests wait with awaitInTime before asserting and call layout so RecyclerView rows exist
 * before their texts are read.
 */
package com.jalmetor.someone.ui.home.mine.apprentice;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.ui.home.mine.apprentice.minechild.MineChildActivity;
import com.jalmetor.someone.ui.home.mine.apprentice.mineincome.MineIncomeActivity;
import com.jalmetor.someone.ui.home.mine.vip.BecomeVipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.jalmetor.someone.Backend.awaitInTime;
import static com.jalmetor.someone.Backend.signedIn;
import static com.jalmetor.someone.Ui.click;
import static com.jalmetor.someone.Ui.layout;
import static com.jalmetor.someone.Ui.text;
import static com.jalmetor.someone.Ui.texts;
import static com.jalmetor.someone.ui.home.mine.wallet.Wallets.apprentice;
import static com.jalmetor.someone.ui.home.mine.wallet.Wallets.cashback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Apprentices: the summary, the apprentices by level and their cashback, the income arrived and on the road. */
@RunWith(RobolectricTestRunner.class)
public class ApprenticeTest {

    private JSONObject me;
    private JSONObject amy;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        me = signedIn("Tess", "0");
        amy = apprentice(me, "Amy");
        JSONObject bob = apprentice(me, "Bob");
        apprentice(amy, "Cid");
        // Amy's cashback is 2 with last argument 1 and Bob's is 20 with 0. The tests later show
        // Amy's record as 已到账, one record in each income tab, and 20.00 on the road.
        cashback(me, amy, 0, "membership", "徒弟充会员奖金", "2", 1);
        cashback(me, bob, 0, "membership", "徒弟充会员奖金", "20", 0);
    }

    @Test
    public void theSummaryCountsApprenticesAndCommission() {
        ApprenticeActivity page = Robolectric.buildActivity(ApprenticeActivity.class).setup().get();
        // 2 counts only the direct apprentices, Amy and Bob, not Cid.
        awaitInTime(() -> text(page, R.id.people_num_tv).equals("2"));
        // 2 + 20 = 22, shown with two decimals.
        assertEquals("22.00", text(page, R.id.money_tv));
        assertEquals("22.00", text(page, R.id.income_tv));
        // The invitation code is the user's own phone number.
        assertEquals("我的邀请码：" + me.getString("phone") + "（手机号）", text(page, R.id.invite_code_tv));

        click(page.findViewById(R.id.today_income_ll));
        Intent today = shadowOf(page).getNextStartedActivity();
        assertEquals(MineIncomeActivity.class.getName(), today.getComponent().getClassName());
        // The today-income entry opens MineIncomeActivity with type 2; 0 is only the default
        // returned when the extra is missing.
        assertEquals(2, today.getIntExtra("type", 0));
        click(page.findViewById(R.id.people_ll));
        assertEquals(MineChildActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theApprenticesOfEachLevelOpenTheirCashback() {
        MineChildActivity page = Robolectric.buildActivity(MineChildActivity.class).setup().get();
        layout(page);
        // Index 0 of the fragment list is read as the first level and index 1 as the second.
        List<Fragment> levels = page.getSupportFragmentManager().getFragments();
        RecyclerView first = levels.get(0).getView().findViewById(R.id.recycler_view);
        RecyclerView second = levels.get(1).getView().findViewById(R.id.recycler_view);
        // Level one holds Amy and Bob and level two holds only Cid. The header count is awaited
        // too, so the assertions below do not read an empty text.
        awaitInTime(() -> first.getAdapter().getItemCount() == 2 && second.getAdapter().getItemCount() == 1
                && text(levels.get(0).getView(), R.id.people_num_tv).length() > 0);
        assertEquals("2人", text(levels.get(0).getView(), R.id.people_num_tv));
        assertEquals("22.00元", text(levels.get(0).getView(), R.id.money_tv));
        layout(page);
        // Row order is not fixed, so Amy's row is found by its text.
        View row = texts(first.getChildAt(0)).contains("Amy") ? first.getChildAt(0) : first.getChildAt(1);
        assertTrue(texts(row).contains("2.00"));
        click(row);

        // The detail screen is built from the intent that the row click started, so it receives
        // whatever extras the row set.
        ChildIncomDetailActivity detail = Robolectric.buildActivity(ChildIncomDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("Amy", text(detail, R.id.name_tv));
        assertEquals("2.00", text(detail, R.id.money_tv));
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        awaitInTime(() -> list.getAdapter().getItemCount() == 1);
        layout(detail);
        // The single record is Amy's cashback of 2, marked as arrived and shown with a plus sign
        // and the 元 unit.
        assertTrue(texts(list).containsAll(Arrays.asList("徒弟充会员奖金", "已到账", "+2.00元")));
    }

    @Test
    public void theIncomeIsSplitIntoArrivedAndOnTheRoad() {
        MineIncomeActivity page = Robolectric.buildActivity(MineIncomeActivity.class,
                new Intent().putExtra("type", MineIncomeActivity.TYPE_TOTAL)).setup().get();
        layout(page);
        List<Fragment> tabs = page.getSupportFragmentManager().getFragments();
        RecyclerView arrived = tabs.get(0).getView().findViewById(R.id.recycler_view);
        RecyclerView onRoad = tabs.get(1).getView().findViewById(R.id.recycler_view);
        awaitInTime(() -> arrived.getAdapter().getItemCount() == 1 && onRoad.getAdapter().getItemCount() == 1
                && text(tabs.get(1).getView(), R.id.money_tv).length() > 0);
        assertEquals("我的总收入", text(page, R.id.title_tv));
        // Only Bob's 20 is on the road, so that tab totals 20.00元.
        assertEquals("20.00元", text(tabs.get(1).getView(), R.id.money_tv));
        // The upgrade link on the on-the-road tab opens the VIP screen.
        click(tabs.get(1).getView().findViewById(R.id.update_tv));
        assertEquals(BecomeVipActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
