/*
 * Runs the bill screens against an in-process backend that is restarted for each test. Posts,
 * participations and purchases are written straight into Db, and the screens are reached the way a
 * user reaches them, through open(). Each tab's list is read only after list() has seen it render
 * rows. The tests then check the row texts and the long-click delete, and compare the result with
 * the Db rows and ann's balance.
 */
package com.jalmetor.someone.ui.home.mine.bill;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.ui.home.MainActivity;
import com.jalmetor.someone.ui.home.mine.Mine;
import com.jalmetor.someone.ui.home.money.details.SaleDetails_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import backend.Db;

import static com.jalmetor.someone.Ui.click;
import static com.jalmetor.someone.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My bounties and sales, the ones I answered or bought, and deleting my posts. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {

    /**
     * The signed-in user whose own posts are listed and deleted.
     */
    private JSONObject ann;
    /**
     * Owns the posts that ann answers or buys; never signed in.
     */
    private JSONObject bob;

    @Before
    public void setUp() throws Exception {
        // Must come first, because newUser and signIn both talk to the backend it starts.
        Backend.start();
        ann = Backend.newUser("Ann");
        bob = Backend.newUser("Bob");
        // Only ann is signed in, so the screens show her posts and her participations.
        Backend.signIn(RuntimeEnvironment.getApplication(), ann);
    }

    @Test
    public void myBountiesAndTheOnesIAnsweredAreListedAndAnUnansweredOneIsDeleted() {
        // The second argument is 0 here and 1 in the sales test, so each test gets the kind of
        // post its screen lists.
        JSONObject mine = Backend.post(ann, 0, "我的悬赏", "10", null);
        JSONObject bobs = Backend.post(bob, 0, "帮忙看看", "5", null);
        // An unaccepted participation by ann puts bob's post on her second tab, and it is counted
        // in that row's tv_talk, which reads "1" below.
        Db.insert("participations", new JSONObject().fluentPut("postId", bobs.getLongValue("id"))
                .fluentPut("userId", ann.getLongValue("id")).fluentPut("content", "我来").fluentPut("isAccepted", false));
        // Entered through the mine tab's bought_rl entry, not built directly, so the screen gets
        // the same start-up as in the app.
        RobbingBill_Activity bill = open(RobbingBill_Activity.class, R.id.bought_rl);
        RecyclerView published = list(bill, bill.wangFragment);
        assertEquals("我的悬赏", text(published.getChildAt(0), R.id.tv_content));

        // Switches to the second tab, whose fragment only then lays out its list.
        click(bill.findViewById(R.id.rl_two));
        RecyclerView answered = list(bill, bill.robbinFragment);
        assertEquals("帮忙看看", text(answered.getChildAt(0), R.id.tv_content));
        assertEquals("1", text(answered.getChildAt(0), R.id.tv_talk));

        // Returns to the first tab so the published row is attached again before it is
        // long-clicked.
        click(bill.findViewById(R.id.rl_one));
        published.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion finishes off the main thread, so the test polls the adapter until the row is
        // gone instead of asserting at once.
        Backend.await(() -> published.getAdapter().getItemCount() == 0);
        assertEquals("圈钱删除成功,您的抢单金额会在3天后返回到您的账户", ShadowToast.getTextOfLatestToast());
        assertNull(Db.first("posts", r -> r.getLongValue("id") == mine.getLongValue("id")));
        // compareTo, not equals, because BigDecimal.equals also compares scale, so "10" and
        // "10.00" would differ.
        assertEquals(0, new BigDecimal("10").compareTo(Db.balance(ann)));
    }

    @Test
    public void mySalesAndTheOnesIBoughtAreListedAndABoughtOneStays() {
        JSONObject mine = Backend.post(ann, 1, "我的资料", "3", null);
        // Bob's purchase of ann's sale is what makes this post undeletable below, and it is also
        // why img_pass shows on its row.
        Db.insert("purchases", new JSONObject().fluentPut("postId", mine.getLongValue("id")).fluentPut("userId", bob.getLongValue("id")));
        JSONObject bobs = Backend.post(bob, 1, "鲍勃的资料", "4", null);
        // Ann's purchase of bob's sale fills her second tab.
        Db.insert("purchases", new JSONObject().fluentPut("postId", bobs.getLongValue("id")).fluentPut("userId", ann.getLongValue("id")));
        SaleOrder_Activity sale = open(SaleOrder_Activity.class, R.id.sell_rl);
        RecyclerView published = list(sale, sale.wangFragment);
        assertEquals("我的资料", text(published.getChildAt(0), R.id.tv_content));
        assertEquals(View.VISIBLE, published.getChildAt(0).findViewById(R.id.img_pass).getVisibility());

        published.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row count does not change on a refused delete, so the toast is the only thing to
        // wait on.
        Backend.await(() -> "圈钱已经被参与不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, published.getAdapter().getItemCount());
        assertNotNull(Db.first("posts", r -> r.getLongValue("id") == mine.getLongValue("id")));

        click(sale.findViewById(R.id.rl_two));
        RecyclerView bought = list(sale, sale.robbinFragment);
        assertEquals("鲍勃的资料", text(bought.getChildAt(0), R.id.tv_content));
        bought.getChildAt(0).performClick();
        // getNextStartedActivity also takes the intent off the queue, so it can be checked only
        // once.
        assertEquals(SaleDetails_Activity.class.getName(), shadowOf(sale).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the mine tab, clicks the given entry view and returns what Ui.open gives for the
     * requested activity type, so both bill screens start the way the app starts them.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, int entry) {
        MainActivity main = Mine.mineTab();
        click(Mine.mineView(main).findViewById(entry));
        return Ui.open(main, type);
    }

    /** The list of the tab's fragment, once its first page is shown. */
    private static RecyclerView list(android.app.Activity activity, Fragment tab) {
        // getView is only non-null once the fragment's view exists, which is why callers first
        // open the screen or switch to the tab.
        RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
        Backend.awaitInTime(() -> {
            // Laid out again on every poll, because adapter data that arrives after the first pass
            // becomes child views only after another layout.
            Ui.layout(activity);
            return list.getChildCount() > 0;
        });
        return list;
    }
}
