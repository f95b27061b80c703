/*
 * Checks the followed-answerers page in the messages tab. Four follows are written to the backend
 * before sign-in. The test waits for the indexed list, reads its row texts in order, and taps
 * Bob's row, which must start the answer detail screen with his id. Only users with role 1, made
 * by answerer, are expected in the list, so Carl is followed but must not appear.
 */
package com.jalmetor.someone.ui.home.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.ui.home.MainActivity;
import com.jalmetor.someone.ui.home.message.solvers.SolversListFragment;
import com.jalmetor.someone.ui.home.phonebook.AnswerDetails_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import me.yokeyword.indexablerv.IndexableLayout;

import static com.jalmetor.someone.Ui.layout;
import static com.jalmetor.someone.Ui.started;
import static com.jalmetor.someone.Ui.texts;
import static com.jalmetor.someone.ui.home.message.Messages.follow;
import static org.junit.Assert.assertEquals;

/** The answerers the user follows, in the messages tab's second page, grouped by initial. */
@RunWith(RobolectricTestRunner.class)
public class SolversListTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void followedAnswerersAreGroupedByInitialAndOpenTheirPage() {
        JSONObject me = Backend.newUser("Me");
        JSONObject bob = answerer("Bob");
        follow(me, bob, 1000);
        follow(me, answerer("安娜"), 2000);
        follow(me, Backend.newUser("Carl"), 3000);
        follow(me, answerer("Alice"), 4000);
        Backend.signInWithIm(me);
        MainActivity main = Messages.main();
        main.findViewById(R.id.tab_solvers).performClick();
        View page = Ui.fragment(main, SolversListFragment.class).getView();
        RecyclerView rows = ((IndexableLayout) page.findViewById(R.id.indexable_layout)).getRecyclerView();
        // Five items: the three answerers plus the two index headers A and B; Carl has no role and
        // adds no row.
        Backend.await(() -> rows.getAdapter().getItemCount() == 5);
        layout(main);
        // 安娜 is grouped under A next to Alice, so a Chinese name is indexed by the initial of its
        // romanised form.
        assertEquals(Arrays.asList("A", "Alice", "安娜", "B", "Bob"), texts(rows));

        // Child 4 is Bob's row, which comes after header A, the two A rows and header B.
        rows.getChildAt(4).performClick();
        Intent intent = started(main);
        assertEquals(AnswerDetails_Activity.class.getName(), intent.getComponent().getClassName());
        // The detail screen gets the answerer's id as a string extra named id.
        assertEquals(bob.getString("id"), intent.getStringExtra("id"));
    }

    private static JSONObject answerer(String nickname) {
        return Backend.newUser(nickname).fluentPut("role", 1);
    }
}
