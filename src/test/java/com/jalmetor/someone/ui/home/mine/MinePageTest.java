/*
 * Builds MainActivity on the mine tab against the local backend and checks what the tab shows and
 * what each entry opens. The logged-in test writes follows straight into the backend's follows
 * table through the private follow helper, then waits for the name before it reads the counts. The
 * logged-out test clears the saved login flag and expects every account entry to start
 * LoginActivity. The last test hosts the older MineFragment in a plain FragmentActivity.
 */
package com.jalmetor.someone.ui.home.mine;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.ui.home.MainActivity;
import com.jalmetor.someone.ui.home.mine.extend.MyExtend_Activity;
import com.jalmetor.someone.ui.home.mine.extend.MyLevel_Activity;
import com.jalmetor.someone.ui.home.mine.extend.MyTeam_Activity;
import com.jalmetor.someone.ui.home.mine.vip.BecomeVipActivity;
import com.jalmetor.someone.ui.launch.LoginActivity;
import com.jalmetor.someone.utils.SomeoneUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Db;

import static com.jalmetor.someone.Ui.click;
import static com.jalmetor.someone.Ui.open;
import static com.jalmetor.someone.Ui.text;
import static com.jalmetor.someone.ui.home.mine.Mine.mineTab;
import static com.jalmetor.someone.ui.home.mine.Mine.mineView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab as MainActivity shows it, logged in and logged out, and the entries it opens. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void loggedInItShowsTheUsersCountsLevelAndMembership() {
        // Thirty days ahead in milliseconds: 30 × 24 × 3600 × 1000 = 2,592,000,000, which is past
        // the int range. The first factor is a long literal, so the product is computed in long.
        long expiry = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        JSONObject ann = Backend.newUser("Ann").fluentPut("level", 3).fluentPut("isVip", true).fluentPut("vipExpiryTime", expiry);
        // Bob and Cid follow Ann and Ann follows Dan, which gives 2 fans and 1 followed, as
        // asserted below.
        follow(Backend.newUser("Bob"), ann);
        follow(Backend.newUser("Cid"), ann);
        follow(ann, Backend.newUser("Dan"));
        Backend.signIn(RuntimeEnvironment.getApplication(), ann);
        MainActivity main = mineTab();
        View mine = mineView(main);

        // The counts and level are read only after the name shows, because the profile arrives
        // asynchronously.
        Backend.await(() -> "Ann".equals(text(mine, R.id.username_tv)));
        assertEquals("2", text(mine, R.id.fans_num_tv));
        assertEquals("1", text(mine, R.id.follow_tv));
        assertEquals("LV.3", text(mine, R.id.vip_level_tv));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.vip_ll).getVisibility());
        // The expected label is the expiry in whole seconds, passed to Utils.times as a string,
        // followed by the expiry suffix.
        assertEquals(Utils.times(expiry / 1000 + "") + "会员到期", text(mine, R.id.vip_date_tv));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.teacher_iv).getVisibility());

        click(mine.findViewById(R.id.level_ll));
        MyLevel_Activity level = open(main, MyLevel_Activity.class);
        Backend.await(() -> "LV.3".equals(text(level, R.id.level_tv)));
        assertEquals("Ann", text(level, R.id.name_tv));
    }

    @Test
    public void loggedOutEveryEntryThatNeedsAnAccountOpensLogin() {
        // The login flag is cleared before the activity is built, so the tab starts logged out.
        SomeoneUtils.saveIsLogin(RuntimeEnvironment.getApplication(), false);
        MainActivity main = mineTab();
        View mine = mineView(main);
        assertEquals("未登录", text(mine, R.id.username_tv));
        // Drops any activity starts queued while the main screen was set up, so each
        // getNextStartedActivity below belongs to the click just made.
        shadowOf(main).clearNextStartedActivities();
        for (int id : new int[]{R.id.avatar_iv, R.id.become_solver_rl, R.id.bought_rl, R.id.sell_rl, R.id.fans_ll, R.id.follow_ll,
                R.id.level_ll, R.id.verify_rl, R.id.wallet_rl, R.id.teacher_iv}) {
            click(mine.findViewById(id));
            Intent next = shadowOf(main).getNextStartedActivity();
            // The resource entry name is the failure message, so a failure names the entry that
            // did not open login.
            assertEquals(main.getResources().getResourceEntryName(id), LoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void theOlderMinePageOpensMembersGoodsAndMyExtension() {
        JSONObject ann = Backend.newUser("Ann").fluentPut("isVip", true);
        Backend.signIn(RuntimeEnvironment.getApplication(), ann);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist before the wait on
        // name_tv.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MineFragment.newInstance()).commitNow();
        Backend.await(() -> "Ann".equals(text(host, R.id.name_tv)));

        click(host.findViewById(R.id.buy_vip_tv));
        assertEquals(BecomeVipActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        click(host.findViewById(R.id.mine_tv1));
        MyExtend_Activity extend = open(host, MyExtend_Activity.class);
        click(extend.findViewById(R.id.team_rl));
        assertEquals(MyTeam_Activity.class.getName(), shadowOf(extend).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Writes a follow row straight into the backend, with userId as the follower and toUserId as
     * the followed user, without going through the app.
     */
    private static void follow(JSONObject fan, JSONObject user) {
        Db.insert("follows", new JSONObject().fluentPut("userId", fan.getLongValue("id"))
                .fluentPut("toUserId", user.getLongValue("id")).fluentPut("seen", true));
    }
}
