/*
 * Drives the answerer application screen, opened from the mine tab. setUp creates Ann without
 * signing her in, so each test first sets up her starting data. The first test applies from
 * scratch: it types prices and a custom tag, picks a system tag in SolverMoreTagActivity and adds
 * a skill picture through Mine.pick. The second starts from a saved offer and edits it. Both
 * submit with the title confirm button and wait for the activity to finish before checking the
 * user object the backend updated.
 */
package com.jalmetor.someone.ui.home.mine.becomesolver;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.ui.home.MainActivity;
import com.jalmetor.someone.ui.home.mine.Mine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static com.jalmetor.someone.Ui.click;
import static com.jalmetor.someone.Ui.open;
import static com.jalmetor.someone.Ui.text;
import static com.jalmetor.someone.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Becoming an answerer, and editing what an answerer offers. */
@RunWith(RobolectricTestRunner.class)
public class BecomeSolverTest {

    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        user = Backend.newUser("Ann");
    }

    @Test
    public void aUserAppliesWithPricesTagsAndASkillPicture() throws Exception {
        // The picture is registered before the screen opens, so position 0 in the picker is this
        // picture.
        Ui.pictures(Ui.picture("skill.jpg"));
        Backend.signIn(RuntimeEnvironment.getApplication(), user);
        BecomeSolverActivity solver = solver();
        type(solver, R.id.phone_price_et, "1");
        type(solver, R.id.video_price_et, "2.5");
        type(solver, R.id.number_price_et, "20");
        type(solver, R.id.service_input_et, "上门修电脑");
        type(solver, R.id.add_tag_et, "修电脑");
        // Adds the typed custom tag, which is expected in userTags after submitting.
        click(solver.findViewById(R.id.add_tag_tv));

        click(solver.findViewById(R.id.tag_more_tv));
        ShadowActivity.IntentForResult request = shadowOf(solver).getNextStartedActivityForResult();
        // The tag screen is built from the intent started for a result, and its result is passed
        // back with receiveResult, because activities built separately in Robolectric do not
        // deliver results to each other.
        SolverMoreTagActivity tags = Robolectric.buildActivity(SolverMoreTagActivity.class, request.intent).setup().get();
        ViewGroup tagViews = tags.findViewById(R.id.container_fl);
        Backend.await(() -> tagViews.getChildCount() > 0);
        // The first system tag's name is kept so it can be compared with systemTags after saving.
        String tagName = text(tagViews.getChildAt(0), R.id.name_tv);
        tagViews.getChildAt(0).performClick();
        click(tags.findViewById(R.id.confirm_tv));
        shadowOf(solver).receiveResult(request.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());

        ((ViewGroup) solver.findViewById(R.id.image_container_fl)).getChildAt(0).performClick();
        Mine.pick(solver, 0);
        // The image container holds two children once the picked picture has been added.
        Backend.await(() -> ((ViewGroup) solver.findViewById(R.id.image_container_fl)).getChildCount() == 2);
        click(solver.findViewById(R.id.title_confirm_tv));
        Backend.await(solver::isFinishing);

        assertEquals("申请成为解答者成功", ShadowToast.getTextOfLatestToast());
        // Submitting the application sets role 1.
        assertEquals(1, user.getIntValue("role"));
        JSONObject ability = user.getJSONObject("ability");
        // BigDecimal.compareTo ignores scale, so 2.5 and 2.50 compare equal, whereas equals would
        // treat them as different.
        assertEquals(0, new BigDecimal("2.5").compareTo(ability.getBigDecimal("videoCallPrice")));
        assertEquals("上门修电脑", ability.getString("description"));
        assertEquals("修电脑", user.getJSONArray("userTags").getJSONObject(0).getString("name"));
        assertEquals(tagName, user.getJSONArray("systemTags").getJSONObject(0).getString("name"));
        assertEquals(1, user.getJSONArray("abilityImage").size());
    }

    @Test
    public void anAnswerersOfferIsEdited() {
        user.put("role", 1);
        user.put("ability", new JSONObject().fluentPut("voiceCallPrice", 1).fluentPut("videoCallPrice", 2)
                .fluentPut("phoneNumberPrice", 20).fluentPut("description", "翻译"));
        user.put("userTags", new JSONArray().fluentAdd(new JSONObject().fluentPut("id", 1).fluentPut("name", "英语").fluentPut("color", 0))
                .fluentAdd(new JSONObject().fluentPut("id", 2).fluentPut("name", "日语").fluentPut("color", 1)));
        user.put("systemTags", new JSONArray());
        user.put("abilityImage", new JSONArray());
        Backend.signIn(RuntimeEnvironment.getApplication(), user);
        BecomeSolverActivity solver = solver();
        // The saved description appearing shows the offer has loaded, which must happen before any
        // edit.
        Backend.await(() -> "翻译".equals(text(solver, R.id.service_input_et)));

        ((ViewGroup) solver.findViewById(R.id.keyword_container_fl)).getChildAt(1).performClick();
        type(solver, R.id.video_price_et, "5");
        click(solver.findViewById(R.id.title_confirm_tv));
        Backend.await(solver::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The typed 5 replaces the saved video price of 2.
        assertEquals(0, new BigDecimal("5").compareTo(user.getJSONObject("ability").getBigDecimal("videoCallPrice")));
        // One tag is left, because the tap on child 1 of the keyword container removed the second
        // tag, 日语.
        assertEquals(1, user.getJSONArray("userTags").size());
        assertEquals("英语", user.getJSONArray("userTags").getJSONObject(0).getString("name"));
    }

    /** The application screen as the mine tab opens it, with the user's saved offer loaded. */
    private static BecomeSolverActivity solver() {
        // Logged out, this entry opens login instead, so each test signs in before calling this
        // method.
        MainActivity main = Mine.mineTab();
        click(Mine.mineView(main).findViewById(R.id.become_solver_rl));
        return open(main, BecomeSolverActivity.class);
    }
}
