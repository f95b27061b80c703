/*
 * Exercises a bounty's detail screen against the in-process server. Setup gives Amy and Bob
 * accounts and creates Amy's bounty with a reward of 30. Amy's side adds answers server-side
 * through `Money.answer`, opens the page with the private `open`, and adopts answers and confirms.
 * Bob's side answers through the join screen that the page starts, attaching a picture from the
 * MediaStore provider that `Ui.pictures` installs, a recorded clip and text. The asserts then
 * check the screen's texts, the post and participation rows in `Db`, and the bytes the server
 * stored.
 */
package com.jalmetor.someone.ui.home.money;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.ui.home.money.details.JoinRob_Activity;
import com.jalmetor.someone.ui.home.money.details.RobbingDetails_Activity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import backend.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A bounty's page: its author adopts answers and pays them, others answer it. */
@RunWith(RobolectricTestRunner.class)
public class BountyTest {

    /**
     * Author of the bounty.
     */
    private JSONObject amy;
    /**
     * The user who answers the bounty.
     */
    private JSONObject bob;
    /**
     * The server's row for Amy's bounty.
     */
    private JSONObject post;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        amy = Backend.newUser("Amy", "0");
        bob = Backend.newUser("Bob", "0");
        // The "30" here is the reward that Bob's balance reaches after confirmation.
        post = Backend.post(amy, 0, "附近哪家修车店靠谱？", "30", "北京");
    }

    @Test
    public void authorAdoptsAnAnswerAndConfirmingPaysTheReward() {
        // The answer exists on the server before the page loads, so it arrives with the first
        // page.
        Money.answer(post, bob, "路口那家老王修车");
        Backend.signIn(RuntimeEnvironment.getApplication(), amy);
        RobbingDetails_Activity details = open();
        // `Ui.texts` lays the screen out first, so the list has made its rows before their texts
        // are read.
        Backend.await(() -> Ui.texts(details).contains("路口那家老王修车"));

        // `clickText` climbs from the text to the nearest parent with a click listener, that is,
        // the adopt control of that answer.
        Ui.clickText(details, "采纳");
        Backend.await(() -> "采纳成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Ui.texts(details).contains("已采纳"));

        Ui.click(details, R.id.tv_submit);
        // The wait is on the join button's text changing after confirmation; it must then also be
        // disabled.
        Backend.await(() -> "提交".equals(Ui.text(details, R.id.tv_join)));
        assertFalse(details.findViewById(R.id.tv_join).isEnabled());
        // Bob started at "0", so a balance of 30 is exactly the reward.
        Money.assertBalance("30", bob);
        assertEquals("true", post.getString("isAdoptionsConfirmed"));
    }

    @Test
    public void answersLoadPageByPageOnceAndOneFromTheSecondPageIsAdopted() {
        // Twelve answers load as a first page of 10 and a second page of 2.
        for (int i = 0; i < 12; i++) Money.answer(post, bob, "答案" + i);
        Backend.signIn(RuntimeEnvironment.getApplication(), amy);
        RobbingDetails_Activity details = open();
        RecyclerView answers = details.findViewById(R.id.recyclerview);
        // The adapter can still be null before the first load finishes, hence the null check
        // before the count.
        Backend.await(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 10);

        ((SmartRefreshLayout) details.findViewById(R.id.refresh_layout)).autoLoadMore();
        // Advances the main looper's clock by two seconds, running whatever was posted to run
        // within that time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Backend.settle();
        // Exactly 10 + 2: a page loaded twice would give more.
        assertEquals(12, answers.getAdapter().getItemCount());

        // Position 10 is the eleventh answer, the first on the second page; scrolling and laying
        // out make the list bind a row there, and without it `findViewHolderForAdapterPosition`
        // returns null.
        answers.scrollToPosition(10);
        Ui.layout(details);
        Ui.click(answers.findViewHolderForAdapterPosition(10).itemView, R.id.tv_adopt);
        Backend.await(() -> "采纳成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list is laid out again so the holder read next shows the rebound row.
        Ui.layout(details);
        assertEquals("已采纳", Ui.text(answers.findViewHolderForAdapterPosition(10).itemView, R.id.tv_adopt));
    }

    @Test
    public void anotherUserAnswersTheBountyWithAPictureAClipAndText() throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), bob);
        RobbingDetails_Activity details = open();
        // For Bob, who is not the author, the submit button offers to join.
        Backend.await(() -> "参与抢单".equals(Ui.text(details, R.id.tv_submit)));

        Ui.click(details, R.id.tv_submit);
        // The intent is taken rather than followed with `Ui.open`, so the picture can be put on
        // the device before the join screen is built.
        Intent join = Ui.started(details);
        assertEquals(JoinRob_Activity.class.getName(), join.getComponent().getClassName());
        File photo = Ui.picture("shop.jpg");
        Ui.pictures(photo);
        JoinRob_Activity answer = Robolectric.buildActivity(JoinRob_Activity.class, join).setup().get();
        // With nothing entered, the join screen refuses with a toast.
        Ui.click(answer, R.id.title_confirm_tv);
        assertEquals("回复不能为空", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        Ui.pickFirst(answer, R.id.img_photo, R.id.recycler_photo);
        Ui.click(answer, R.id.img_voice);
        record(answer.findViewById(R.id.recorder_ll));
        Ui.type(answer, R.id.et_content, "东门的李师傅，便宜又好");
        Ui.click(answer, R.id.title_confirm_tv);
        Backend.await(answer::isFinishing);

        Backend.await(() -> Ui.texts(details).contains("东门的李师傅，便宜又好"));
        assertEquals("已抢单", Ui.text(details, R.id.tv_submit));
        assertFalse(details.findViewById(R.id.tv_submit).isEnabled());
        JSONObject row = Db.first("participations", r -> r.getLongValue("userId") == bob.getLongValue("id"));
        // The first picture of Bob's participation must be byte-for-byte the chosen file.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Backend.stored("post-image", row.getJSONArray("partakeImage").getJSONObject(0).getString("imageUrl")));
        // "clip" is what `record` wrote between its two taps.
        assertArrayEquals("clip".getBytes(), Backend.stored("post-audio", row.getString("audioUrl")));
    }

    /** Taps the recorder to start and again to stop; the clip lands at the path the screen records to. */
    private static void record(View recorder) throws Exception {
        // Both events are ACTION_UP at the same instant, one tap each. The file is written between
        // them at /mnt/sdcard/audiorelease.wav, the path this test treats as the screen's
        // recording target.
        long now = SystemClock.uptimeMillis();
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        File clip = new File("/mnt/sdcard", "audiorelease.wav");
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), "clip".getBytes());
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Builds the details screen for the setup post through create, start and resume, passing the
     * post's id as the "id" extra.
     */
    private RobbingDetails_Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RobbingDetails_Activity.class).putExtra("id", post.getString("id"));
        return Robolectric.buildActivity(RobbingDetails_Activity.class, intent).setup().get();
    }
}
