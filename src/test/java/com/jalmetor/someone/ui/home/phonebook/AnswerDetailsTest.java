/*
 * Tests an answerer's page: following, opening the answerer's own bounty, buying the phone number
 * behind a payment password, reporting, and the evaluations list. Each test starts the backend,
 * makes a tagged answerer through Screens.answerer, and makes a viewer whose payment password is
 * 123456. Tests either sign that viewer in or set the app signed out before calling open(), which
 * waits for the list adapter and, when signed in, for the balance, so later steps see a loaded
 * page. Outcomes are read from Db tables such as follows, phonePurchases and feedback.
 */
package com.jalmetor.someone.ui.home.phonebook;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.ui.home.money.details.RobbingDetails_Activity;
import com.jalmetor.someone.ui.home.phonebook.evaluate.EvaluateList_Activity;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import backend.Db;

import static com.jalmetor.someone.Ui.layout;
import static com.jalmetor.someone.Ui.started;
import static com.jalmetor.someone.ui.home.phonebook.Screens.answerer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An answerer's page: following, paying for the phone number, reporting, the evaluations. */
@RunWith(RobolectricTestRunner.class)
public class AnswerDetailsTest {

    /**
     * Recreated before every test; me is the viewer who follows, pays and reports.
     */
    private JSONObject answerer;
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        answerer = answerer("Hana", "翻译");
        // Only typing these same six digits buys the number.
        me = Backend.newUser("Ivy").fluentPut("paymentPassword", "123456");
    }

    @Test
    public void followAndUnfollowFromThePage() {
        Backend.signIn(RuntimeEnvironment.getApplication(), me);
        AnswerDetails_Activity page = open();
        TextView follow = page.findViewById(R.id.btn_follow);
        // A fresh viewer starts unfollowed.
        assertEquals("+ 关注", follow.getText().toString());

        follow.performClick();
        // The click flips the page bean's attention flag once the server answers, and a follows
        // row from viewer to answerer must now exist.
        Backend.await(() -> page.bean.isAttention());
        assertTrue(following());
        // After a layout pass the button shows the followed label.
        layout(page);
        assertEquals("√ 已关注", ((TextView) page.findViewById(R.id.btn_follow)).getText().toString());

        // A second click unfollows and the follows row is gone.
        page.findViewById(R.id.btn_follow).performClick();
        Backend.await(() -> !page.bean.isAttention());
        assertTrue(!following());
    }

    @Test
    public void theirBountyOpensFromThePage() {
        // A bounty by the answerer, inserted directly into posts.
        JSONObject bounty = Db.insert("posts", new JSONObject().fluentPut("userId", answerer.getLongValue("id"))
                .fluentPut("type", 0).fluentPut("content", "谁会修空调").fluentPut("price", 10).fluentPut("payType", 1));
        // Signed out, open() waits only for the adapter, not for the balance.
        SomeoneUtils.saveIsLogin(RuntimeEnvironment.getApplication(), false);
        AnswerDetails_Activity page = open();
        RecyclerView recycler = page.findViewById(R.id.recyclerview);
        // One bounty gives two items, with the bounty at position 1.
        assertEquals(2, recycler.getAdapter().getItemCount());
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = started(page);
        assertEquals(RobbingDetails_Activity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the post id as a string extra.
        assertEquals(bounty.getString("id"), details.getStringExtra("id"));
    }

    @Test
    public void theNumberIsBoughtWithTheRightPaymentPassword() {
        me.put("balance", new BigDecimal("50"));
        Backend.signIn(RuntimeEnvironment.getApplication(), me);
        AnswerDetails_Activity page = open();
        pay(page);
        // With enough balance, paying reveals the password boxes.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_pwd).getVisibility());

        // A wrong password empties the boxes, the last one included, and writes no purchase.
        typePassword(page, "111111");
        Backend.await(() -> ((EditText) page.findViewById(R.id.et_six)).getText().length() == 0);
        assertNull(purchase());

        // The right password writes the purchase row and shows the success toast.
        typePassword(page, "123456");
        Backend.await(() -> purchase() != null);
        Backend.await(() -> "购买电话成功".equals(ShadowToast.getTextOfLatestToast()));
        // The bean now carries the answerer's phone and the password panel is hidden again.
        assertEquals(answerer.getString("phone"), page.bean.getPhone());
        assertEquals(View.GONE, page.findViewById(R.id.rl_pwd).getVisibility());
        // Compared by value with compareTo so scale does not matter: 50 − 30 means the number cost
        // 20, and the answerer holds 20.
        assertEquals(0, new BigDecimal("30").compareTo(Db.balance(me)));
        assertEquals(0, new BigDecimal("20").compareTo(Db.balance(answerer)));
    }

    @Test
    public void aBalanceBelowThePriceIsRefused() {
        // A balance of 5 is below the price, so paying only shows the insufficient-balance toast,
        // keeps the panel hidden and writes nothing.
        me.put("balance", new BigDecimal("5"));
        Backend.signIn(RuntimeEnvironment.getApplication(), me);
        AnswerDetails_Activity page = open();
        pay(page);
        assertEquals("钱包余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.rl_pwd).getVisibility());
        assertNull(purchase());
    }

    @Test
    public void reportingTheAnswerer() {
        Backend.signIn(RuntimeEnvironment.getApplication(), me);
        AnswerDetails_Activity page = open();
        page.findViewById(R.id.img_report).performClick();
        // The report screen is built from the intent the page started; the result button submits
        // the typed text.
        Report_Activity report = Robolectric.buildActivity(Report_Activity.class, started(page)).setup().get();
        ((EditText) report.findViewById(R.id.et_text)).setText("虚假信息");
        report.findViewById(R.id.tv_result).performClick();
        Backend.await(report::isFinishing);
        // The feedback row is found by the reporter's id and holds type 0 and the answerer's id as
        // a string target.
        JSONObject row = Db.first("feedback", r -> r.getLongValue("userId") == me.getLongValue("id"));
        assertEquals("虚假信息", row.getString("content"));
        assertEquals(0, row.getIntValue("type"));
        assertEquals(answerer.getString("id"), row.getString("targetId"));
    }

    @Test
    public void theEvaluationsListPagesThroughTheReviews() {
        // Twelve reviews against a page of 10.
        review(12);
        SomeoneUtils.saveIsLogin(RuntimeEnvironment.getApplication(), false);
        AnswerDetails_Activity page = open();
        page.findViewById(R.id.more_talk).performClick();
        EvaluateList_Activity list = Robolectric.buildActivity(EvaluateList_Activity.class, started(page)).setup().get();
        RecyclerView reviews = list.findViewById(R.id.recyclerview);
        Backend.await(() -> reviews.getAdapter() != null);
        assertEquals(10, reviews.getAdapter().getItemCount());
        // The header counts all twelve reviews with the positive rate to two decimals; all
        // five-star reviews give 100.00%.
        assertEquals("Hana 共12条评价  好评率100.00%", ((TextView) list.findViewById(R.id.tv_total)).getText().toString());

        ((SmartRefreshLayout) list.findViewById(R.id.refresh_layout)).autoLoadMore();
        // Idling lets the load-more run, and the second page brings the count to 12.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Backend.await(() -> reviews.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aNoticeWithoutAUserOpensTheSignedInUsersOwnEvaluations() {
        // With no intent extras the list falls back to the signed-in user's own reviews, here the
        // answerer's three, and hides the total header.
        review(3);
        Backend.signIn(RuntimeEnvironment.getApplication(), answerer);
        EvaluateList_Activity list = Robolectric.buildActivity(EvaluateList_Activity.class).setup().get();
        RecyclerView reviews = list.findViewById(R.id.recyclerview);
        Backend.await(() -> reviews.getAdapter() != null);
        assertEquals(3, reviews.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.tv_total).getVisibility());
    }

    private AnswerDetails_Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerDetails_Activity.class)
                .putExtra("id", answerer.getString("id"));
        AnswerDetails_Activity page = Robolectric.buildActivity(AnswerDetails_Activity.class, intent).setup().get();
        RecyclerView recycler = page.findViewById(R.id.recyclerview);
        // Signed out the balance never loads, so only the adapter is awaited; signed in,
        // balance_bean must also be set.
        Backend.await(() -> recycler.getAdapter() != null && (!SomeoneUtils.getIsLogin(page) || page.balance_bean != null));
        // A layout pass gives the list real sizes, so view holders exist for the later clicks.
        layout(page);
        return page;
    }

    /** Taps the phone button, then pay in the sheet it shows. */
    private static void pay(AnswerDetails_Activity page) {
        // The phone button shows a sheet, taken as the latest dialog; idling the main looper lets
        // the pay click's posted work run before any check.
        page.findViewById(R.id.ly_phone).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.pay_result).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void typePassword(AnswerDetails_Activity page, String digits) {
        // Digit i goes into box i, so digits must have at least six characters or substring
        // throws.
        int[] boxes = {R.id.et_one, R.id.et_two, R.id.et_three, R.id.et_four, R.id.et_five, R.id.et_six};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) page.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
        }
    }

    /** Reviews of the answerer by a new user, all five stars. */
    private void review(int count) {
        // Every review shares one new writer, and count 5 is the star value in chatComments.
        JSONObject writer = Backend.newUser("Jon");
        for (int i = 0; i < count; i++) {
            Db.insert("chatComments", new JSONObject().fluentPut("answererId", answerer.getLongValue("id"))
                    .fluentPut("userId", writer.getLongValue("id")).fluentPut("count", 5).fluentPut("content", "好" + i));
        }
    }

    private boolean following() {
        // True only when a follows row links viewer to answerer.
        return Db.first("follows", r -> r.getLongValue("userId") == me.getLongValue("id")
                && r.getLongValue("toUserId") == answerer.getLongValue("id")) != null;
    }

    private JSONObject purchase() {
        // The viewer's first phonePurchases row, or null when there is none, which the assertNull
        // checks rely on.
        return Db.first("phonePurchases", r -> r.getLongValue("userId") == me.getLongValue("id"));
    }
}
