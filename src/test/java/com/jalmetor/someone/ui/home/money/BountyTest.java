package com.jalmetor.someone.ui.home.money;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.ui.home.money.details.JoinRob_Activity;
import com.jalmetor.someone.ui.home.money.details.RobbingDetails_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A bounty's page: its author adopts answers and pays them, others answer it. */
@RunWith(RobolectricTestRunner.class)
public class BountyTest {

    private JSONObject amy;
    private JSONObject bob;
    private JSONObject post;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        amy = Backend.newUser("Amy", "0");
        bob = Backend.newUser("Bob", "0");
        post = Backend.post(amy, 0, "附近哪家修车店靠谱？", "30", "北京");
    }

    @Test
    public void authorAdoptsAnAnswerAndConfirmingPaysTheReward() {
        Money.answer(post, bob, "路口那家老王修车");
        Backend.signIn(RuntimeEnvironment.getApplication(), amy);
        RobbingDetails_Activity details = open();
        Backend.await(() -> Ui.texts(details).contains("路口那家老王修车"));

        Ui.clickText(details, "采纳");
        Backend.await(() -> "采纳成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Ui.texts(details).contains("已采纳"));

        Ui.click(details, R.id.tv_submit);
        Backend.await(() -> "提交".equals(Ui.text(details, R.id.tv_join)));
        assertFalse(details.findViewById(R.id.tv_join).isEnabled());
        Money.assertBalance("30", bob);
        assertEquals("true", post.getString("isAdoptionsConfirmed"));
    }

    @Test
    public void anotherUserAnswersTheBounty() {
        Backend.signIn(RuntimeEnvironment.getApplication(), bob);
        RobbingDetails_Activity details = open();
        Backend.await(() -> "参与抢单".equals(Ui.text(details, R.id.tv_submit)));

        Ui.click(details, R.id.tv_submit);
        Intent join = Ui.started(details);
        assertEquals(JoinRob_Activity.class.getName(), join.getComponent().getClassName());
        Ui.pictures();
        JoinRob_Activity answer = Robolectric.buildActivity(JoinRob_Activity.class, join).setup().get();
        Ui.click(answer, R.id.title_confirm_tv);
        assertEquals("回复不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(answer, R.id.et_content, "东门的李师傅，便宜又好");
        Ui.click(answer, R.id.title_confirm_tv);
        Backend.await(answer::isFinishing);

        Backend.await(() -> Ui.texts(details).contains("东门的李师傅，便宜又好"));
        assertEquals("已抢单", Ui.text(details, R.id.tv_submit));
        assertFalse(details.findViewById(R.id.tv_submit).isEnabled());
    }

    private RobbingDetails_Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RobbingDetails_Activity.class).putExtra("id", post.getString("id"));
        return Robolectric.buildActivity(RobbingDetails_Activity.class, intent).setup().get();
    }
}
