/*
 * Drives paid voice orders between two fresh users on the in-JVM backend: the answerer sends a
 * two-minute order from the chat, the asker opens the order card and pays, and the tests check
 * wallet balances, per-minute billing, renewal, review and failure paths. The helpers sign one
 * user in after the other to the backend and to IM, so sendVoiceOrder must run before
 * openOrderAsAsker. Balances are set by putting values into the user objects, and the order and
 * comment rows are read back from Db to see what the server did.
 */
package com.jalmetor.someone.nim;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.nim.session.dialog.ChatReviewDialog;
import com.jalmetor.someone.nim.session.dialog.ChatVoiceVideoDialog;
import com.jalmetor.someone.nim.session.dialog.NimPayDialog;
import com.jalmetor.someone.nim.session.dialog.OneMinutesDialog;
import com.jalmetor.someone.nim.session.dialog.PayOrderDialog;
import com.jalmetor.someone.nim.session.dialog.SendOrderDialog;
import com.jalmetor.someone.ui.dialog.PayPasswordDialog;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatOrderTest {

    private JSONObject asker;
    private JSONObject answerer;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        asker = Backend.newUser("Asker");
        asker.put("isSetPaymentPassword", true);
        asker.put("paymentPassword", "246810");
        answerer = Chat.answerer("Answerer");
        // Gives the asker an IM token now, before the answerer opens a chat with him; otherwise it
        // would be added only at his own sign-in.
        Backend.imToken(asker);
    }

    @Test
    public void voiceOrderIsSentPaidBilledRenewedAndReviewed() {
        // 10 covers the order's 2 minutes at 2 a minute, leaving 10 - 4 = 6 as checked below.
        asker.put("balance", new BigDecimal("10"));
        JSONObject order = sendVoiceOrder();
        openOrderAsAsker();

        PayOrderDialog pay = Ui.dialog(PayOrderDialog.class);
        payWithBalance(pay, "246810");
        // The order is accepted on the server before its answer reaches the app: wait for the app.
        Backend.await(() -> !pay.isShowing());
        assertTrue(order.getBooleanValue("accepted"));
        assertEquals(0, new BigDecimal("6").compareTo(Db.balance(asker)));

        // The call connects and each started minute is billed to the answerer; with a minute left
        // the asker renews by one minute.
        AVChatActivity call = startCall(order);
        // Advancing the looper clock by a minute takes the call into its second minute, so
        // billedMinutes reaches 2 and the answerer has earned 2 × 2 = 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Backend.await(() -> order.getIntValue("billedMinutes") == 2);
        assertEquals(0, new BigDecimal("4").compareTo(Db.balance(answerer)));
        PayOrderDialog renew = renewByOneMinute();
        payWithBalance(renew, "246810");
        Backend.await(() -> !renew.isShowing());
        // The order grows from 2 to 3 minutes and the asker pays 2 more, going from 6 down to 4.
        assertEquals(3, order.getIntValue("estimatedDuration"));
        assertEquals(0, new BigDecimal("4").compareTo(Db.balance(asker)));

        // The call ends and the asker reviews it on the chat screen.
        Ui.find(call.getWindow().getDecorView(), Button.class, "挂断").performClick();
        Backend.await(() -> Ui.dialog(ChatReviewDialog.class) != null);
        ChatReviewDialog review = Ui.dialog(ChatReviewDialog.class);
        ((EditText) review.findViewById(R.id.content_et)).setText("很专业");
        review.findViewById(R.id.submit_tv).performClick();
        Backend.await(() -> !review.isShowing());
        JSONObject comment = Db.first("chatComments", r -> r.getLongValue("chatOrderId") == order.getLongValue("id"));
        assertEquals("很专业", comment.getString("content"));
        // The test fills in only the text, so the count of 5 and type 0 are what the dialog sends
        // without further input.
        assertEquals(5, comment.getIntValue("count"));
        assertEquals(0, comment.getIntValue("type"));
    }

    @Test
    public void lowBalanceOffersTopUpAndWrongPasswordPaysNothing() {
        // 1 is below the order's price of 2 × 2 = 4, so the wallet can't pay.
        asker.put("balance", new BigDecimal("1"));
        JSONObject order = sendVoiceOrder();
        P2PMessageActivity chat = openOrderAsAsker();

        PayOrderDialog pay = Ui.dialog(PayOrderDialog.class);
        // Both texts being loaded means the dialog's requests for the balance and the price have
        // been answered.
        awaitBalance(pay);
        pay.findViewById(R.id.rest_money_ll).performClick();
        assertEquals("余额不足请充值", ((TextView) pay.findViewById(R.id.submit_tv)).getText().toString());
        pay.findViewById(R.id.submit_tv).performClick();
        assertTrue(Ui.dialog(NimPayDialog.class).isShowing());

        // The balance is raised on the stored user before the dialog is reopened, so its fresh
        // request sees 10.
        asker.put("balance", new BigDecimal("10"));
        pay.dismiss();
        Chat.row(chat, 0).findViewById(R.id.order_pay_tv).performClick();
        // Cleared so that the count below only sees the toast the wrong password brings.
        ShadowToast.reset();
        payWithBalance(Ui.dialog(PayOrderDialog.class), "111111");
        Dialog password = Ui.dialog(PayPasswordDialog.class);
        Backend.await(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(password.isShowing());
        assertFalse(order.getBooleanValue("accepted"));
        assertEquals(0, new BigDecimal("10").compareTo(Db.balance(asker)));
    }

    @Test
    public void aRenewalToppedUpByAlipayRenewsTheOrder() {
        // 4 pays the two-minute order exactly and leaves 0, so the renewal's 2 can't come from the
        // wallet.
        asker.put("balance", new BigDecimal("4"));
        JSONObject order = sendVoiceOrder();
        openOrderAsAsker();
        PayOrderDialog pay = Ui.dialog(PayOrderDialog.class);
        payWithBalance(pay, "246810");
        Backend.await(() -> !pay.isShowing());
        startCall(order);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

        PayOrderDialog renew = renewByOneMinute();
        renew.findViewById(R.id.rest_money_ll).performClick();
        renew.findViewById(R.id.submit_tv).performClick();
        NimPayDialog topUp = Ui.dialog(NimPayDialog.class);
        // Set before paying by Alipay; tearDown clears it so it doesn't carry into the next test.
        PayTask.paid = true;
        topUp.findViewById(R.id.ali_tv).performClick();
        topUp.findViewById(R.id.submit_tv).performClick();
        // The renewal closes with no password step, and the order grows from 2 to 3 minutes.
        Backend.await(() -> !renew.isShowing());
        assertEquals(3, order.getIntValue("estimatedDuration"));
    }

    @After
    public void tearDown() {
        PayTask.paid = false;
    }

    /** The answerer opens the chat with the asker and sends a two-minute voice order at his price. */
    private JSONObject sendVoiceOrder() {
        // The answerer must be the signed-in user here, since the order is sent from his session.
        Chat.signIn(answerer);
        P2PMessageActivity chat = Chat.openChat(asker);
        Ui.find(chat.getWindow().getDecorView(), Button.class, chat.getString(R.string.chat_voice)).performClick();
        Ui.dialog(ChatVoiceVideoDialog.class).findViewById(R.id.send_order_tv).performClick();
        SendOrderDialog send = Ui.dialog(SendOrderDialog.class);
        // The price comes prefilled from the voiceCallPrice of 2 that Chat.answerer set.
        assertEquals("2.0", ((EditText) send.findViewById(R.id.price_et)).getText().toString());
        assertEquals("2.0元", ((TextView) send.findViewById(R.id.total_price_tv)).getText().toString());
        ((EditText) send.findViewById(R.id.time_et)).setText("2");
        send.findViewById(R.id.submit_tv).performClick();
        Backend.await(() -> !send.isShowing());
        // Each test has a new answerer who sends one order, so the first row with his sellerId is
        // this order.
        JSONObject order = Db.first("chatOrders", r -> r.getLongValue("sellerId") == answerer.getLongValue("id"));
        assertEquals("audio", order.getString("type"));
        assertEquals(2, order.getIntValue("estimatedDuration"));
        return order;
    }

    /** The asker opens the chat with the answerer and taps the order card he received. */
    private P2PMessageActivity openOrderAsAsker() {
        Chat.signIn(asker);
        P2PMessageActivity chat = Chat.openChat(answerer);
        // Row 0 is the order card, the first message in this chat.
        Chat.row(chat, 0).findViewById(R.id.order_pay_tv).performClick();
        return chat;
    }

    /** The call the paid order started, once its first minute is billed. */
    private AVChatActivity startCall(JSONObject order) {
        // The paid order started the call screen from the application context, and the activity is
        // built from that intent.
        AVChatActivity call = Robolectric.buildActivity(AVChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Backend.await(() -> order.getIntValue("billedMinutes") == 1);
        return call;
    }

    /** Takes up the last-minute offer to renew and asks for one more minute. */
    private PayOrderDialog renewByOneMinute() {
        Ui.dialog(OneMinutesDialog.class).findViewById(R.id.submit_tv).performClick();
        PayOrderDialog renew = Ui.dialog(PayOrderDialog.class);
        awaitBalance(renew);
        ((EditText) renew.findViewById(R.id.time_et)).setText("1");
        return renew;
    }

    private void awaitBalance(PayOrderDialog pay) {
        TextView restMoneyTv = pay.findViewById(R.id.wallet_rest_money_tv);
        TextView priceTv = pay.findViewById(R.id.price_tv);
        Backend.await(() -> restMoneyTv.getText().length() > 0 && priceTv.getText().length() > 0);
    }

    /** Pays from the wallet balance with that payment password. */
    private void payWithBalance(PayOrderDialog pay, String password) {
        awaitBalance(pay);
        pay.findViewById(R.id.rest_money_ll).performClick();
        // Submit opens the password dialog, and typing the password there is enough to pay, since
        // callers then only wait for the dialog to close.
        pay.findViewById(R.id.submit_tv).performClick();
        Chat.typePassword(password);
    }
}
