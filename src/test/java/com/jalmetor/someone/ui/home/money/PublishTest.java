/*
 * Publishes bounties and sales through their release screens for Amy, who starts with a balance of
 * 50, and checks the resulting post row, her balance and the stored media. Pictures and videos are
 * put in the test MediaStore provider before a screen is built, then picked with `Ui.pickFirst`.
 * After the screen finishes, the test finds the post in `Db` by Amy's id and compares stored media
 * with the original file bytes through `Backend.stored`. Refusals are checked through the latest
 * toast, and by the absence of a post and an unchanged balance.
 */
package com.jalmetor.someone.ui.home.money;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.ui.home.money.order.ReleaseBill_Activity;
import com.jalmetor.someone.ui.home.money.order.ReleaseSale_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import backend.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Publishing a bounty and a sale from their screens. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * Signed in by setup for every test.
     */
    private JSONObject amy;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        amy = Backend.newUser("Amy", "50");
        Backend.signIn(RuntimeEnvironment.getApplication(), amy);
    }

    @Test
    public void bountyWithAPictureIsPublishedAndPaysItsReward() throws Exception {
        File photo = Ui.picture("cat.jpg");
        Ui.pictures(photo);
        ReleaseBill_Activity release = Robolectric.buildActivity(ReleaseBill_Activity.class).setup().get();
        // Pending background work is let run before the pick, so the photo list can be filled.
        Backend.settle();
        Ui.pickFirst(release, R.id.img_photo, R.id.recycler_photo);
        Ui.type(release, R.id.et_content, "我家的猫叫什么品种？");
        Ui.type(release, R.id.et_price, "20");
        Ui.click(release, R.id.title_confirm_tv);
        Backend.await(release::isFinishing);

        JSONObject post = Db.first("posts", r -> r.getLongValue("userId") == amy.getLongValue("id"));
        assertEquals("我家的猫叫什么品种？", post.getString("content"));
        assertEquals(0, post.getIntValue("type"));
        // The reward is taken from the balance: 50 − 20 = 30.
        Money.assertBalance("30", amy);
        String key = post.getJSONArray("postsImage").getJSONObject(0).getString("imageUrl");
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Backend.stored("post-image", key));
    }

    @Test
    public void bountyWithoutTextOrRewardIsRefused() {
        // With no files, the provider is still installed, so the screen's picture query returns no
        // rows.
        Ui.pictures();
        ReleaseBill_Activity release = Robolectric.buildActivity(ReleaseBill_Activity.class).setup().get();
        Ui.type(release, R.id.et_price, "20");
        Ui.click(release, R.id.title_confirm_tv);
        // The missing content is reported even though a price was typed.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // The price is cleared and content added, so the price check is the one reached.
        Ui.type(release, R.id.et_price, "");
        Ui.type(release, R.id.et_content, "有人知道吗？");
        Ui.click(release, R.id.title_confirm_tv);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        // Neither refusal created a post or moved money.
        assertNull(Db.first("posts", r -> r.getLongValue("userId") == amy.getLongValue("id")));
        Money.assertBalance("50", amy);
    }

    @Test
    public void saleIsPublishedWithItsDescriptionAndPrice() {
        Ui.pictures();
        ReleaseSale_Activity release = Robolectric.buildActivity(ReleaseSale_Activity.class).setup().get();
        Ui.type(release, R.id.et_text, "本地最全的装修避坑清单");
        Ui.type(release, R.id.et_content, "1. 先做水电验收……");
        Ui.type(release, R.id.et_price, "9.9");
        Ui.click(release, R.id.rl_two);
        Ui.click(release, R.id.title_confirm_tv);
        Backend.await(release::isFinishing);

        JSONObject post = Db.first("posts", r -> r.getLongValue("userId") == amy.getLongValue("id"));
        assertEquals(1, post.getIntValue("type"));
        assertEquals("本地最全的装修避坑清单", post.getString("description"));
        assertEquals("1. 先做水电验收……", post.getString("content"));
        // `BigDecimal.equals` compares scale as well, so "9.9" typed must come back as 9.90 with
        // two decimals.
        assertEquals(new BigDecimal("9.90"), post.getBigDecimal("price"));
        assertEquals(1, post.getIntValue("payType"));
        // Unlike a bounty, publishing a sale leaves the balance at 50.
        Money.assertBalance("50", amy);
        assertEquals("发布卖单成功,请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSaleRefusedForItsPriceKeepsItsVideoAndPictureWhenPublishedAgain() throws Exception {
        File video = Ui.picture("trip.mp4");
        File photo = Ui.picture("cat.jpg");
        Ui.pictures(photo);
        // Added after `pictures()`, which empties the video list.
        Ui.videos(video);
        ReleaseSale_Activity release = Robolectric.buildActivity(ReleaseSale_Activity.class).setup().get();
        Backend.settle();
        Ui.pickFirst(release, R.id.img_video, R.id.recycler_video);
        Ui.pickFirst(release, R.id.img_photo, R.id.recycler_photo);
        Ui.type(release, R.id.et_text, "旅行的猫");
        Ui.type(release, R.id.et_content, "看视频");
        // A price of 0 is refused by the server with a toast, and the screen stays open with its
        // picks.
        Ui.type(release, R.id.et_price, "0");
        Ui.click(release, R.id.title_confirm_tv);
        Backend.await(() -> "参数值未通过校验".equals(ShadowToast.getTextOfLatestToast()));

        // Only the price is retyped; the earlier video and photo picks must survive, and the photo
        // must be sent once, not twice.
        Ui.type(release, R.id.et_price, "9.9");
        Ui.click(release, R.id.title_confirm_tv);
        Backend.await(release::isFinishing);
        JSONObject post = Db.first("posts", r -> r.getLongValue("userId") == amy.getLongValue("id"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), Backend.stored("post-video", post.getString("videoUrl")));
        assertEquals(1, post.getJSONArray("postsImage").size());
        String key = post.getJSONArray("postsImage").getJSONObject(0).getString("imageUrl");
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Backend.stored("post-image", key));
    }
}
