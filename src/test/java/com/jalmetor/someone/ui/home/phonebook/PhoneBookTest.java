/*
 * Checks how answerers are found from the phone book tab: the certified strip, the tag grid, the
 * answerer list and its rating-sorted screen, the route from a service tag through the search
 * screen, and word search. Setup starts the backend and signs the app out. Answerers come from
 * Screens.answerer, and every name and word carries the suffix n, so assertions match only this
 * test's answerers whatever else the tables hold. Each screen is built from the intent its
 * predecessor started, and lists are read through their adapters' beans.
 */
package com.jalmetor.someone.ui.home.phonebook;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.entity.AnswersListBean;
import com.jalmetor.someone.ui.home.MainActivity;
import com.jalmetor.someone.ui.home.phonebook.search.PhoneSearch_Activity;
import com.jalmetor.someone.ui.home.phonebook.search.PhoneTag_Activity;
import com.jalmetor.someone.ui.home.phonebook.search.SearchResult_Activity;
import com.jalmetor.someone.utils.SomeoneUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Db;

import static com.jalmetor.someone.Ui.clickText;
import static com.jalmetor.someone.Ui.layout;
import static com.jalmetor.someone.Ui.showsStoredPicture;
import static com.jalmetor.someone.Ui.started;
import static com.jalmetor.someone.Ui.texts;
import static com.jalmetor.someone.ui.home.phonebook.Screens.answerer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Finding answerers in the phone book tab, by its lists, by a service tag and by words. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookTest {

    /**
     * The nano clock modulo 100000, so 0 to 99999; JUnit makes a new instance for each test, so
     * each test gets its own value.
     */
    private final String n = "" + System.nanoTime() % 100000;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        SomeoneUtils.saveIsLogin(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void theTabShowsCertifiedAnswerersTagsAndAnswerers() throws Exception {
        // Both answerers have level 9, but only the first is realname-authenticated; the second
        // gets a stored avatar.
        JSONObject cara = answerer("Cara" + n, "律师").fluentPut("isRealNameAuthenticated", true).fluentPut("level", 9);
        JSONObject dan = Backend.withAvatar(answerer("Dan" + n, "厨师")).fluentPut("level", 9);
        // One five-star review of the second answerer, so its positive rate is 1.0.
        Db.insert("chatComments", new JSONObject().fluentPut("answererId", dan.getLongValue("id"))
                .fluentPut("userId", cara.getLongValue("id")).fluentPut("count", 5).fluentPut("content", "好"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second tab holds the phone book fragment.
        main.findViewById(R.id.tab2_ll).performClick();
        View tab = Ui.fragment(main, PhoneBookFragment.class).getView();
        RecyclerView people = tab.findViewById(R.id.people_recyclerview);
        RecyclerView tags = tab.findViewById(R.id.recycler_nlbq);
        ListView list = tab.findViewById(R.id.list_view);
        // The three lists load separately, so the wait covers every adapter before the layout
        // pass.
        Backend.await(() -> people.getAdapter() != null && tags.getAdapter() != null && list.getAdapter() != null);
        layout(main);

        // The strip holds only the authenticated answerer, while the list below holds both.
        assertTrue(texts(people).contains("Cara" + n));
        assertFalse(texts(people).contains("Dan" + n));
        assertTrue(names(list).contains("Cara" + n) && names(list).contains("Dan" + n));
        // The grid shows ten cells, the first from the system tags and one labelled 更多+ that opens
        // the full service list.
        assertEquals(10, tags.getAdapter().getItemCount());
        assertEquals("家政", texts(tags).get(0));
        clickText(tags, "更多+");
        assertEquals(MoreServiceActivity.class.getName(), started(main).getComponent().getClassName());
        // getView builds the row at the second answerer's index, and the wait checks that its
        // avatar shows the stored picture.
        View danRow = list.getAdapter().getView(names(list).indexOf("Dan" + n), null, list);
        Backend.await(() -> showsStoredPicture(danRow.findViewById(R.id.avatar_iv)));
        // The third option opens the full book with that same option selected.
        tab.findViewById(R.id.ly_three).performClick();
        PhoneActivity book = Robolectric.buildActivity(PhoneActivity.class, started(main)).setup().get();
        ListView bookList = book.findViewById(R.id.list_view);
        Backend.await(() -> bookList.getAdapter() != null);
        assertTrue(book.findViewById(R.id.ly_three).isSelected());
        // That list is sorted by positive rate, highest first: row 0 has 1.0 and no row exceeds
        // the one before it.
        assertEquals(1.0, rate(bookList, 0), 0);
        for (int i = 1; i < bookList.getAdapter().getCount(); i++) {
            assertTrue(rate(bookList, i - 1) >= rate(bookList, i));
        }
        // Tapping the authenticated answerer opens their page with their id as a string extra.
        clickText(people, "Cara" + n);
        Intent page = started(main);
        assertEquals(AnswerDetails_Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(cara.getString("id"), page.getStringExtra("id"));
    }

    @Test
    public void aServiceTagListsTheAnswerersWithIt() {
        MoreServiceActivity more = Robolectric.buildActivity(MoreServiceActivity.class).setup().get();
        RecyclerView grid = more.findViewById(R.id.recyclerview);
        Backend.await(() -> grid.getAdapter() != null);
        layout(more);
        // The grid has one cell per row of systemTags.
        assertEquals(Db.table("systemTags").size(), grid.getAdapter().getItemCount());
        // One answerer is tagged with the 维修 tag's id and name, another gets no tag; only the
        // first should be listed.
        JSONObject repair = Db.first("systemTags", r -> "维修".equals(r.getString("name")));
        answerer("Eli" + n, "水电工", repair.getLongValue("id"), "维修");
        answerer("Fox" + n, "木工");

        // Choosing a tag goes through the search screen, which forwards straight away to the tag
        // screen with the tag id.
        clickText(grid, "维修");
        PhoneSearch_Activity search = Robolectric.buildActivity(PhoneSearch_Activity.class, started(more)).setup().get();
        Intent tag = started(search);
        assertEquals(repair.getString("id"), tag.getStringExtra("id"));
        PhoneTag_Activity tagged = Robolectric.buildActivity(PhoneTag_Activity.class, tag).setup().get();
        ListView list = tagged.findViewById(R.id.list_view);
        Backend.await(() -> list.getAdapter() != null);
        assertTrue(names(list).contains("Eli" + n));
        assertFalse(names(list).contains("Fox" + n));
    }

    @Test
    public void wordsFindTheirAnswerersAndAnEmptyBoxFindsAll() {
        // The suffix makes the word unique, so only the answerer made here can match it.
        String word = "调音" + n;
        JSONObject gil = answerer("Gil" + n, word + "师");
        answerer("Hal" + n, "钢琴师");
        PhoneSearch_Activity search = Robolectric.buildActivity(PhoneSearch_Activity.class).setup().get();
        SearchResult_Activity found = enter(search, word);
        ListView list = found.findViewById(R.id.list_view);
        Backend.await(() -> list.getAdapter() != null);
        // Exactly one result, checked by id to be the answerer whose title contains the word.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(gil.getLongValue("id"), ((AnswersListBean.ListBean) list.getAdapter().getItem(0)).getId());

        // An empty box still starts a search, which lists all answerers with the empty view
        // hidden.
        SearchResult_Activity all = enter(search, "");
        ListView allList = all.findViewById(R.id.list_view);
        Backend.await(() -> allList.getAdapter() != null);
        assertTrue(names(allList).contains("Gil" + n) && names(allList).contains("Hal" + n));
        assertEquals(View.GONE, all.findViewById(R.id.rl_empty).getVisibility());
    }

    /** Types the words into the search box and presses Enter; returns the result screen it opens. */
    private static SearchResult_Activity enter(PhoneSearch_Activity search, String words) {
        EditText box = search.findViewById(R.id.et_search);
        box.setText(words);
        // Enter is sent as a down and then an up event on the box.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent result = started(search);
        // The result intent carries the words unchanged, even when empty.
        assertEquals(words, result.getStringExtra("string"));
        return Robolectric.buildActivity(SearchResult_Activity.class, result).setup().get();
    }

    private static double rate(ListView list, int row) {
        // Reads the bean's rate, not the displayed text.
        return ((AnswersListBean.ListBean) list.getAdapter().getItem(row)).getPositiveReviewRate();
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // Nicknames in adapter order, taken from the beans, so rows need not be laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((AnswersListBean.ListBean) list.getAdapter().getItem(i)).getNickname());
        }
        return out;
    }
}
