/*
 * Covers buying a type 1 sale post from its details screen, evaluating it, asking about it, paging
 * its evaluations, and the server's rules on balance and repeat purchase. Each test starts with a
 * seller at balance 0, a buyer at balance 20, a sale priced 5 by the seller, and the buyer signed
 * in, all held in the three fields. UI steps are followed by Backend.await on screen text and
 * results are read from Db rows, while buy() skips the UI and calls the purchase endpoint through
 * the app's own client.
 */
package com.jalmetor.someone.ui.home.money;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.ui.home.money.details.AllEvaluation_Fragment;
import com.jalmetor.someone.ui.home.money.details.JoinRob_Activity;
import com.jalmetor.someone.ui.home.money.details.SaleDetails_Activity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Buying a sale with the balance, evaluating it, asking about it, and the rules a purchase keeps. */
@RunWith(RobolectricTestRunner.class)
public class SaleTest {

    /**
     * Recreated in setUp before every test, so balances changed in one test do not reach the next.
     */
    private JSONObject bob;
    private JSONObject cat;
    private JSONObject post;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        bob = Backend.newUser("Bob", "0");
        cat = Backend.newUser("Cat", "20");
        post = Backend.post(bob, 1, "装修避坑清单全文", "5", "上海");
        // Screens opened below act as the buyer.
        Backend.signIn(RuntimeEnvironment.getApplication(), cat);
    }

    @Test
    public void buyerPaysWithTheBalanceThenEvaluates() {
        // The six digits typed later must match this value for the payment to go through.
        setPaymentPassword(cat, "123456");
        SaleDetails_Activity sale = open();
        // The buy button shows the price with one decimal, 5 as 5.0; the wallet balance text must
        // also be loaded before paying.
        Backend.await(() -> "5.0元查看".equals(Ui.text(sale, R.id.tv_one)) && !Ui.text(sale, R.id.wallet_money).isEmpty());
        // Until bought, the full text stays hidden.
        assertFalse(Ui.texts(sale).contains("装修避坑清单全文"));

        // Closing the pay sheet asks for confirmation, and confirming hides the sheet so the
        // purchase can be started again.
        Ui.click(sale, R.id.tv_one);
        Ui.click(sale, R.id.img_close);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        Backend.await(() -> sale.findViewById(R.id.rl_pay).getVisibility() == View.GONE);
        // Choosing to pay from the balance reveals the six-box password entry.
        Ui.click(sale, R.id.tv_one);
        Ui.click(sale, R.id.pay_result);
        assertEquals(View.VISIBLE, sale.findViewById(R.id.ly_pwd).getVisibility());
        int[] boxes = {R.id.et_one, R.id.et_two, R.id.et_three, R.id.et_four, R.id.et_five, R.id.et_six};
        // Box i gets digit i + 1, spelling 123456; filling the last box is what sends the payment.
        for (int i = 0; i < boxes.length; i++) Ui.type(sale, boxes[i], String.valueOf(i + 1));
        Backend.await(() -> Ui.texts(sale).contains("装修避坑清单全文"));
        assertEquals("评价", Ui.text(sale, R.id.tv_one));
        // The price moves from buyer to seller: 20 − 5 = 15 and 0 + 5 = 5, compared with trailing
        // zeros stripped.
        Money.assertBalance("15", cat);
        Money.assertBalance("5", bob);

        Ui.click(sale, R.id.tv_one);
        ((ScaleRatingBar) sale.findViewById(R.id.rating_bar)).setRating(4);
        // A rating of four maps to its own fixed description text.
        assertEquals("满意，物有所值。", Ui.text(sale, R.id.describe_tv));
        Ui.type(sale, R.id.et_text, "很实用，省了不少钱");
        Ui.click(sale, R.id.tv_comments);
        // After the evaluation posts, the button switches to its evaluated label and is disabled.
        Backend.await(() -> "已评价".equals(Ui.text(sale, R.id.tv_one)));
        assertFalse(sale.findViewById(R.id.tv_one).isEnabled());
        Backend.await(() -> Ui.texts(sale).contains("很实用，省了不少钱"));
        // The stored evaluation keeps the star count set on the bar.
        assertEquals(4, Db.first("evaluations", r -> r.getLongValue("postId") == post.getLongValue("id")).getIntValue("stars"));
    }

    @Test
    public void aQuestionAboutTheSaleIsListedUnderItsQuestions() {
        SaleDetails_Activity sale = open();
        Backend.await(() -> "5.0元查看".equals(Ui.text(sale, R.id.tv_one)));
        // The second button opens the question screen, built after Ui.pictures from the started
        // intent.
        Ui.click(sale, R.id.tv_two);
        Ui.pictures();
        JoinRob_Activity ask = Robolectric.buildActivity(JoinRob_Activity.class, Ui.started(sale)).setup().get();
        assertEquals("卖单询问", Ui.text(ask, R.id.title_tv));
        Ui.type(ask, R.id.et_content, "清单包括厨房吗？");
        // The title-bar confirm submits, and the screen finishes once the server accepts.
        Ui.click(ask, R.id.title_confirm_tv);
        Backend.await(ask::isFinishing);

        // The right-hand tab lists questions; the stored row's userId is the signed-in buyer's id.
        Ui.click(sale, R.id.rl_right);
        Backend.await(() -> Ui.texts(sale).contains("清单包括厨房吗？"));
        assertEquals(cat.getLongValue("id"), Db.first("questions", r -> r.getLongValue("postId") == post.getLongValue("id")).getLongValue("userId"));
    }

    @Test
    public void evaluationsLoadTheirNextPageAndTheFooterFinishes() {
        // Twelve evaluations against a page of 10 make a first page of 10 and a second of 2.
        for (int i = 0; i < 12; i++) {
            Db.insert("evaluations", new JSONObject().fluentPut("postId", post.getLongValue("id"))
                    .fluentPut("userId", bob.getLongValue("id")).fluentPut("stars", 5).fluentPut("content", "好" + i));
        }
        SaleDetails_Activity sale = open();
        RecyclerView evaluations = Ui.fragment(sale, AllEvaluation_Fragment.class).getView().findViewById(R.id.recyclerview);
        Backend.await(() -> evaluations.getAdapter() != null && evaluations.getAdapter().getItemCount() == 10);

        SmartRefreshLayout refresh = sale.findViewById(R.id.refresh_layout);
        // autoLoadMore starts the footer's load, and idling the main looper two seconds lets its
        // delayed main-thread work run.
        refresh.autoLoadMore();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Backend.await(() -> evaluations.getAdapter().getItemCount() == 12);
        // A second idle lets the footer settle, leaving the layout at RefreshState.None once the
        // last page is in.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void aPurchaseNeverTakesTheBalanceBelowZeroAndIsNotRepeated() {
        // Balance 3 is below the price 5, so the purchase is refused with code 19 and the balance
        // is untouched.
        cat.put("balance", new BigDecimal("3"));
        assertEquals(19, buy());
        Money.assertBalance("3", cat);

        // With 8 the first buy succeeds; buying the same post again fails with 44, leaving 8 − 5 =
        // 3 for the buyer and 5 for the seller.
        cat.put("balance", new BigDecimal("8"));
        assertEquals(0, buy());
        assertEquals(44, buy());
        Money.assertBalance("3", cat);
        Money.assertBalance("5", bob);
    }

    private SaleDetails_Activity open() {
        // The details screen finds the sale by its id, passed as a string extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleDetails_Activity.class).putExtra("id", post.getString("id"));
        return Robolectric.buildActivity(SaleDetails_Activity.class, intent).setup().get();
    }

    /** Buys the sale through the app's client; 0 when bought, else the error code. */
    private int buy() {
        // −1 means no answer yet; the one-element array lets the anonymous callback overwrite it,
        // and the await below polls until it does.
        int[] code = {-1};
        JsonParams params = new JsonParams();
        params.put("token", cat.getString("token"));
        params.put("type", 1);
        // The trailing arguments name the endpoint segments: posts, the post id and buy.
        BoraxClient.doPost(params, new BoraxCallback(RuntimeEnvironment.getApplication()) {
            @Override
            public void success(String json) {
                code[0] = 0;
            }

            @Override
            public void fail(int errorCode, String message) {
                code[0] = errorCode;
            }
        }, "posts", post.getString("id"), "buy");
        Backend.await(() -> code[0] != -1);
        return code[0];
    }

    /** As payment-password/init keeps it on the user row. */
    private static void setPaymentPassword(JSONObject user, String password) {
        // Written straight onto the user row, with no endpoint call.
        user.put("paymentPassword", password);
    }
}
