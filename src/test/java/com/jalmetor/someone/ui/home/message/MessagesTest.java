/*
 * Tests the messages tab against the database and the IM server: the overview's counts, badge and
 * chat rows, and the fans, follows, income-notice and system-message screens it opens. Each test
 * inserts follows, balance records or notifications straight into the database, signs in, and
 * opens the main screen. It then reaches a screen through Messages.open, which clicks a view on
 * the tab and builds the activity that the click started. Every list checked here shows the newest
 * row first, and several screens mark their rows seen in the database once opened or loaded
 * further.
 */
package com.jalmetor.someone.ui.home.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.ui.home.MainActivity;
import com.jalmetor.someone.ui.home.message.fans.FansListActivity;
import com.jalmetor.someone.ui.home.message.friendfollow.FriendFollowListActivity;
import com.jalmetor.someone.ui.home.message.incomenotice.IncomeNoticeActivity;
import com.jalmetor.someone.ui.home.message.systemmessage.SystemMessageListActivity;
import com.jalmetor.someone.ui.home.message.systemmessage.SystemTextActivity;
import com.jalmetor.someone.ui.home.phonebook.AnswerDetails_Activity;
import com.jalmetor.someone.ui.home.phonebook.evaluate.EvaluateList_Activity;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import backend.Db;

import static com.jalmetor.someone.Ui.layout;
import static com.jalmetor.someone.Ui.showsStoredPicture;
import static com.jalmetor.someone.Ui.started;
import static com.jalmetor.someone.Ui.text;
import static com.jalmetor.someone.Ui.texts;
import static com.jalmetor.someone.ui.home.message.Messages.follow;
import static com.jalmetor.someone.ui.home.message.Messages.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab: its overview, and the fans, follows, income notices and system messages it opens. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * A suffix of at most five digits is added to every name so that users made by different tests
     * differ; for example, a nanoTime ending in 1234567 gives "34567".
     */
    private final String n = "" + System.nanoTime() % 100000;
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        me = Backend.newUser("Me" + n);
    }

    @Test
    public void theOverviewShowsTheNewsAndTheChatsAndTheBadgeTheUnreadTotal() throws Exception {
        // Only the fan gets an avatar, which the overview must load into the first fan slot.
        JSONObject fan = Backend.withAvatar(Backend.newUser("Fan" + n));
        JSONObject friend = Backend.newUser("Friend" + n);
        follow(fan, me, 1000);
        follow(me, friend, 2000);
        follow(friend, Backend.newUser("Star" + n), System.currentTimeMillis());
        Db.insert("notifications", new JSONObject().fluentPut("userId", me.getLongValue("id")).fluentPut("title", "通知"));
        Db.credit(me, new BigDecimal("5"), 1, "收入");
        // The fan logs into the IM server with a token built from its id, then sends me one text
        // that stays unread.
        fan.put("neteaseImToken", "im-" + fan.getString("id"));
        NimServer.login(fan.getString("id"), fan.getString("neteaseImToken"));
        NimServer.send(MessageBuilder.createTextMessage(me.getString("id"), SessionTypeEnum.P2P, "在吗"));
        Backend.signInWithIm(me);

        MainActivity main = Messages.main();
        View overview = Ui.fragment(main, MessageListFragment.class).getView();
        // The main screen's badge, which must hold the unread total.
        TextView badge = main.findViewById(R.id.point_view);
        // one unread chat message, one new fan, one new follow of a friend, one income notice
        Backend.await(() -> "4".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
        assertEquals("1", text(overview, R.id.fans_num_tv));
        assertEquals(View.VISIBLE, overview.findViewById(R.id.fans_avatar1_iv).getVisibility());
        // The slot turns visible at once, but the picture loads asynchronously, so the test waits
        // for it.
        Backend.await(() -> showsStoredPicture(overview.findViewById(R.id.fans_avatar1_iv)));
        assertEquals("1", text(overview, R.id.friend_follow_num_tv));
        assertEquals("1", text(overview, R.id.income_notice_num_tv));
        assertEquals("1", text(overview, R.id.notice_num_tv));
        // The overview fragment's root view is itself the chat list.
        ListView chats = (ListView) overview;
        // Position 0 is the news header, so the first chat is at position 1; it must show the
        // fan's name, the text and an unread count of 1.
        View chat = chats.getAdapter().getView(1, null, chats);
        assertTrue(texts(chat).containsAll(Arrays.asList("Fan" + n, "在吗", "1")));
        // A tap on the news header above the chats opens no chat.
        chats.performItemClick(chats.getChildAt(0), 0, 0);
    }

    @Test
    public void theFansListShowsTheFansAndLoadingMoreMarksThemSeen() {
        JSONObject older = Backend.newUser("Old" + n);
        JSONObject newer = Backend.newUser("New" + n);
        follow(older, me, 1000);
        follow(newer, me, 2000);
        Backend.signInWithIm(me);
        MainActivity main = Messages.main();
        FansListActivity fans = open(main, R.id.fans_ll, FansListActivity.class);
        ListView list = fans.findViewById(R.id.list_view);
        Backend.await(() -> list.getAdapter() != null);
        // ListView creates its row views only on layout; without this step, getChildAt would
        // return null.
        layout(fans);
        // The newest follow comes first: New (time 2000) above Old (time 1000).
        assertEquals("New" + n, text(list.getChildAt(0), R.id.name_tv));
        assertEquals("Old" + n, text(list.getChildAt(1), R.id.name_tv));

        ((SmartRefreshLayout) fans.findViewById(R.id.refresh_layout)).autoLoadMore();
        // Advances the main looper two seconds so that the delayed load-more work runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Loading more marks both fans' follow rows seen, and the count stays at 2, so no row is
        // added twice.
        Backend.await(() -> Db.where("follows", r -> r.getLongValue("toUserId") == me.getLongValue("id") && r.getBooleanValue("seen")).size() == 2);
        assertEquals(2, list.getAdapter().getCount());

        list.getChildAt(0).performClick();
        // Tapping a fan row starts AnswerDetails_Activity.
        assertEquals(AnswerDetails_Activity.class.getName(), started(fans).getComponent().getClassName());
    }

    @Test
    public void thePeopleIFollowArePagedNewestFirst() {
        // Eleven follows at times 1000 to 1010, one more than the first page holds, so P10 at time
        // 1010 is the newest.
        for (int i = 0; i < 11; i++) follow(me, Backend.newUser("P" + i + "_" + n), 1000 + i);
        Backend.signInWithIm(me);
        FriendFollowListActivity follows = open(Messages.main(), R.id.friend_follow_ll, FriendFollowListActivity.class);
        ListView list = follows.findViewById(R.id.list_view);
        Backend.await(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getCount());
        layout(follows);
        assertEquals("P10_" + n, text(list.getChildAt(0), R.id.name_tv));

        ((SmartRefreshLayout) follows.findViewById(R.id.refresh_layout)).autoLoadMore();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Loading more brings in the one row left off the first page of ten.
        Backend.await(() -> list.getAdapter().getCount() == 11);
    }

    @Test
    public void incomeNoticesShowTheBalanceRecordsAndAreThenSeen() throws Exception {
        // A credit of 5 and then a debit of 2, so the debit is the newer record and is listed
        // first.
        Db.credit(me, new BigDecimal("5"), 1, "提问收入");
        Db.credit(me, new BigDecimal("-2"), 2, "购买电话");
        Backend.signInWithIm(me);
        IncomeNoticeActivity notices = open(Messages.main(), R.id.income_notice_ll, IncomeNoticeActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        layout(notices);
        // Amounts carry an explicit sign and two decimals: -2.00 first, then +5.00.
        assertEquals(Arrays.asList("购买电话", "-2.00"), Arrays.asList(text(list.getChildAt(0), R.id.remark_tv), text(list.getChildAt(0), R.id.amount_tv)));
        assertEquals(Arrays.asList("提问收入", "+5.00"), Arrays.asList(text(list.getChildAt(1), R.id.remark_tv), text(list.getChildAt(1), R.id.amount_tv)));
        // Viewing the notices marks every balance record of the user seen.
        assertTrue(Db.where("records", r -> r.getLongValue("userId") == me.getLongValue("id")).stream().allMatch(r -> r.getBooleanValue("seen")));
    }

    @Test
    public void aSystemMessageOpensItsTextAnEvaluationOrTheFans() {
        JSONObject reviewed = Backend.newUser("Reviewed" + n);
        // Three notifications: toPage "" at time 1000, "9" with the reviewed user's id at 2000,
        // and "10" at 3000; newest first puts them at positions 2, 1 and 0.
        notify("欢迎使用", "", 0, 1000);
        notify("你收到一条评价", "9", reviewed.getLongValue("id"), 2000);
        notify("你有新粉丝", "10", 0, 3000);
        Backend.signInWithIm(me);
        SystemMessageListActivity messages = open(Messages.main(), R.id.system_ll, SystemMessageListActivity.class);
        ListView list = messages.findViewById(R.id.list_view);
        Backend.await(() -> list.getAdapter() != null);
        // Just opening the list marks all of the user's notifications seen.
        assertTrue(Db.where("notifications", r -> r.getLongValue("userId") == me.getLongValue("id")).stream().allMatch(r -> r.getBooleanValue("seen")));

        // Position 2, the oldest, has an empty toPage and opens a text page showing its content.
        list.performItemClick(null, 2, 2);
        SystemTextActivity page = Robolectric.buildActivity(SystemTextActivity.class, started(messages)).setup().get();
        assertEquals("欢迎使用的内容", text(page.getWindow().getDecorView(), R.id.tv_text));
        // Position 0, with toPage "10", opens the fans list.
        list.performItemClick(null, 0, 0);
        assertEquals(FansListActivity.class.getName(), started(messages).getComponent().getClassName());
        list.performItemClick(null, 1, 1);
        // The evaluation screen starts asynchronously, so the test waits for a started activity
        // before taking it.
        Backend.await(() -> shadowOf(messages).peekNextStartedActivity() != null);
        Intent evaluation = started(messages);
        assertEquals(EvaluateList_Activity.class.getName(), evaluation.getComponent().getClassName());
        // The bizId stored with the notification is passed on as the "id" extra.
        assertEquals(reviewed.getString("id"), evaluation.getStringExtra("id"));
    }

    /**
     * Inserts a notification for me whose content is the title followed by "的内容", which is what
     * the text-page check above expects.
     */
    private void notify(String title, String toPage, long bizId, long time) {
        Db.insert("notifications", new JSONObject().fluentPut("userId", me.getLongValue("id")).fluentPut("title", title)
                .fluentPut("content", title + "的内容").fluentPut("toPage", toPage).fluentPut("bizId", bizId).fluentPut("createTime", time));
    }
}
