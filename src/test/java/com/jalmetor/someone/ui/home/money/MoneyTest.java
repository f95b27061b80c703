/*
 * Exercises the money tab's feed and the screens reached from it, using users and posts seeded
 * through Backend and Db before any activity is built. Setup clears the posts table and marks the
 * app signed out, so each feed holds only the posts the test creates. Navigation is checked by
 * taking the intent an activity started through Ui.started and building the next activity from it,
 * and server-fed content is polled with Backend.await.
 */
package com.jalmetor.someone.ui.home.money;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.photoview.PhotoViewActivity;
import com.jalmetor.someone.ui.home.MainActivity;
import com.jalmetor.someone.ui.home.money.citylist.CityList_Activity;
import com.jalmetor.someone.ui.home.money.details.RobbingDetails_Activity;
import com.jalmetor.someone.ui.home.money.order.ReleaseBill_Activity;
import com.jalmetor.someone.utils.SomeoneUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The money feed, picking its district, the text pages and the media screens. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Clearing posts after start keeps rows from other tests out of the row counts asserted
        // below.
        Db.table("posts").clear();
        // Signed out, the screens load as a visitor with no session.
        SomeoneUtils.saveIsLogin(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void feedShowsThePostsOfThePickedDistrict() {
        JSONObject amy = Backend.newUser("Amy");
        // A type 0 and a type 1 post are seeded in different districts; the feed renders type 1
        // under a prefixed sale-description text.
        Backend.post(amy, 0, "北京哪里的烤鸭好吃？", "20", "北京");
        Backend.post(amy, 1, "上海地铁换乘攻略", "5", "上海");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MoneyFragment money = Ui.fragment(main, MoneyFragment.class);
        View root = money.getView();

        // The type picker's first option shows every type; 3 rows are one header plus one row for
        // each of the two posts.
        Ui.click(root, R.id.ly_type);
        Ui.click(root, R.id.rl_one);
        Backend.await(() -> rows(money) == 3);
        List<String> feed = Ui.texts(main);
        assertTrue(feed.contains("北京哪里的烤鸭好吃？"));
        assertTrue(feed.contains("卖单描述：关于上海地铁换乘攻略"));
        // The type 1 post appears only in its prefixed form, never as its bare text.
        assertFalse(feed.contains("上海地铁换乘攻略"));

        Ui.click(root, R.id.ly_address);
        Intent pick = Ui.started(main);
        assertEquals(CityList_Activity.class.getName(), pick.getComponent().getClassName());
        CityList_Activity cities = Robolectric.buildActivity(CityList_Activity.class, pick).setup().get();
        Backend.await(() -> Ui.texts(cities).contains("北京"));
        List<String> list = Ui.texts(cities);
        // The city list is grouped by initial letter: the text just before the city in reading
        // order is its section letter, B.
        assertEquals("B", list.get(list.indexOf("北京") - 1));
        // Picking a city finishes the list and the feed reloads filtered to it, dropping to the
        // header plus the one post in that district.
        Ui.clickText(cities, "北京");

        assertTrue(cities.isFinishing());
        Backend.await(() -> rows(money) == 2);
        assertEquals("北京", Ui.text(main, R.id.tv_address));
        assertTrue(Ui.texts(main).contains("北京哪里的烤鸭好吃？"));
        assertFalse(Ui.texts(main).contains("卖单描述：关于上海地铁换乘攻略"));
    }

    @Test
    public void disclaimerShowsTheTermsFromTheServer() {
        Ui.pictures();
        ReleaseBill_Activity release = Robolectric.buildActivity(ReleaseBill_Activity.class).setup().get();
        Ui.click(release, R.id.rl_mzsm);
        Disclaimer_Activity terms = Robolectric.buildActivity(Disclaimer_Activity.class, Ui.started(release)).setup().get();
        // The title is set only when the terms arrive, so waiting on it ensures the WebView has
        // already been given the server's HTML through loadDataWithBaseURL.
        Backend.await(() -> "免责声明".equals(Ui.text(terms, R.id.title_tv)));
        WebView web = terms.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("平台不对其真实性"));
    }

    @Test
    public void picturesAndVideoOfAPostOpenWithTheirAddresses() {
        JSONObject amy = Backend.newUser("Amy");
        // Two picture names are passed, and the video name is put on the returned row after
        // creation, before the details screen loads it.
        JSONObject post = Backend.post(amy, 0, "这是哪里？", "8", "北京", "a.jpg", "b.jpg");
        post.put("videoUrl", "v.mp4");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RobbingDetails_Activity.class).putExtra("id", post.getString("id"));
        RobbingDetails_Activity details = Robolectric.buildActivity(RobbingDetails_Activity.class, open).setup().get();
        LinearLayout pictures = details.findViewById(R.id.ly_ly);
        // One child view per picture, so two names give two children.
        Backend.await(() -> pictures.getChildCount() == 2);

        // Tapping the second picture opens the viewer at index 1, shown as 2/2, with the whole
        // address list built from the image host plus each name.
        pictures.getChildAt(1).findViewById(R.id.pic_bg).performClick();
        PhotoViewActivity photos = Robolectric.buildActivity(PhotoViewActivity.class, Ui.started(details)).setup().get();
        assertEquals("2/2", Ui.text(photos, R.id.tv_index));
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("http://post-image.static.someapp.example/b.jpg", photos.getIntent().getStringArrayListExtra("piclist").get(1));

        Ui.click(details, R.id.bg_video);
        PlayVideoActivity video = Robolectric.buildActivity(PlayVideoActivity.class, Ui.started(details)).setup().get();
        VideoView view = video.findViewById(R.id.video_view);
        // The video address is the storage root from the someone.storage system property, then
        // post-video/, then the name.
        assertEquals(System.getProperty("someone.storage") + "post-video/v.mp4", shadowOf(view).getVideoURIString());
    }

    /** The feed's rows: its header and one row a post. */
    private static int rows(MoneyFragment money) {
        RecyclerView list = money.getView().findViewById(R.id.recyclerview);
        // The adapter is set only after the first load finishes, so a missing adapter counts as
        // zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
