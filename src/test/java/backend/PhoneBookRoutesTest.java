package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules the phone book endpoints rest on. */
public class PhoneBookRoutesTest {

    private final BackendServer server = new BackendServer();

    @Test
    public void answererListsFilterByTagAndKeywordAndSortByOrderType() throws Exception {
        JSONObject tag = new JSONObject().fluentPut("id", System.nanoTime()).fluentPut("name", "开锁" + System.nanoTime());
        answerer("Ann", 30, tag, false).put("job", "开锁换锁");
        JSONObject bob = answerer("Bob", 10, tag, true);
        answerer("Cid", 20, tag, true).put("role", 0);
        String id = tag.getString("id");

        assertEquals(names("Bob", "Ann"), names(get("newAnswerers", "systemTagId", id, "orderType", 1)));
        assertEquals(names("Ann", "Bob"), names(get("newAnswerers", "systemTagId", id, "orderType", 2)));
        assertEquals(names("Bob"), names(get("users/answerers/certified", "systemTagId", id)));
        assertEquals(names("Ann"), names(get("newAnswerers", "systemTagId", id, "keyword", "换锁")));
        assertEquals(2, get("newAnswerers", "systemTagId", id, "keyword", "").size());
        assertEquals(names("Ann"), names(get("answerers", "token", Db.token(bob.getLongValue("id")), "keyword", "开锁换锁")));
        assertEquals(2, get("newAnswerers", "keyword", tag.getString("name")).size());
    }

    @Test
    public void aNumberIsPaidForOnceFromTheBuyerToTheAnswererAndOnlyWithEnoughBalance() throws Exception {
        JSONObject answerer = answerer("Dora", 50, null, false);
        JSONObject buyer = user("Eve").fluentPut("balance", new BigDecimal("25"));
        JSONObject poor = user("Fay").fluentPut("balance", new BigDecimal("19.99"));
        String path = "users/" + answerer.getLongValue("id") + "/phone";
        answerer.getJSONObject("ability").put("phoneNumberPrice", 20);
        assertNull(profile(answerer, buyer).getString("phone"));

        JSONObject bought = (JSONObject) server.dispatch("POST", path, token(buyer));
        assertEquals(answerer.getString("phone"), bought.getString("phone"));
        server.dispatch("POST", path, token(buyer));
        assertEquals(0, new BigDecimal("5").compareTo(Db.balance(buyer)));
        assertEquals(0, new BigDecimal("20").compareTo(Db.balance(answerer)));
        assertTrue(profile(answerer, buyer).getBooleanValue("isBuyAnswererPhone"));
        assertEquals(answerer.getString("phone"), profile(answerer, buyer).getString("phone"));

        assertError(19, "POST", path, token(poor));
        assertEquals(0, new BigDecimal("19.99").compareTo(Db.balance(poor)));
        assertFalse(profile(answerer, poor).getBooleanValue("isBuyAnswererPhone"));
        assertError(43, "POST", "users/" + poor.getLongValue("id") + "/phone", token(buyer));
    }

    @Test
    public void aUserIsFollowedOnceAndNeverByThemselves() throws Exception {
        JSONObject star = user("Gus");
        JSONObject fan = user("Hal");
        String follow = "users/" + star.getLongValue("id") + "/follow";
        server.dispatch("POST", follow, token(fan));
        server.dispatch("POST", follow, token(fan));
        assertEquals(1, Db.where("follows", r -> r.getLongValue("toUserId") == star.getLongValue("id")).size());
        assertTrue(profile(star, fan).getBooleanValue("isAttention"));
        assertEquals(1, profile(star, fan).getIntValue("fansCount"));
        assertEquals(1, profile(fan, null).getIntValue("attentionCount"));
        assertError(2, "POST", follow, token(star));

        server.dispatch("POST", "users/" + star.getLongValue("id") + "/unfollow", token(fan));
        assertFalse(profile(star, fan).getBooleanValue("isAttention"));
        assertEquals(0, profile(star, fan).getIntValue("fansCount"));
    }

    @Test
    public void evaluationsComeNewestFirstInPagesAndMakeTheReviewRate() throws Exception {
        JSONObject answerer = answerer("Ida", 10, null, false);
        JSONObject writer = user("Jo").fluentPut("isRealNameAuthenticated", true);
        for (int stars : new int[]{5, 3, 1}) {
            Db.insert("chatComments", new JSONObject().fluentPut("answererId", answerer.getLongValue("id"))
                    .fluentPut("userId", writer.getLongValue("id")).fluentPut("count", stars).fluentPut("content", "c" + stars));
            Thread.sleep(2);
        }
        String path = "users/" + answerer.getLongValue("id") + "/comments";
        JSONArray first = list(server.dispatch("GET", path, new JSONObject().fluentPut("pageNum", 1).fluentPut("pageSize", 2)));
        JSONArray second = list(server.dispatch("GET", path, new JSONObject().fluentPut("pageNum", 2).fluentPut("pageSize", 2)));
        assertEquals(1, first.getJSONObject(0).getIntValue("stars"));
        assertEquals(3, first.getJSONObject(1).getIntValue("stars"));
        assertEquals("c5", second.getJSONObject(0).getString("content"));
        assertEquals("Jo", second.getJSONObject(0).getJSONObject("commentUser").getString("nickname"));
        assertTrue(second.getJSONObject(0).getJSONObject("commentUser").getBooleanValue("realNameAuthenticated"));

        JSONObject info = (JSONObject) server.dispatch("GET", "users/" + answerer.getLongValue("id") + "/newInfo", new JSONObject());
        assertEquals(3, info.getJSONObject("commentCount").getIntValue("totalCommentCount"));
        assertEquals(1, info.getJSONObject("commentCount").getIntValue("badCommentCount"));
        assertEquals(1.0 / 3, info.getDoubleValue("positiveReviewRate"), 1e-9);
    }

    @Test
    public void feedbackNeedsASignedInUserAndItsText() throws Exception {
        JSONObject user = user("Kim");
        assertError(22, "POST", "feedback", new JSONObject().fluentPut("content", "spam"));
        assertError(1, "POST", "feedback", token(user));
        server.dispatch("POST", "feedback", token(user).fluentPut("content", "spam").fluentPut("type", 1).fluentPut("targetId", "77"));
        JSONObject row = Db.first("feedback", r -> r.getLongValue("userId") == user.getLongValue("id"));
        assertEquals("spam", row.getString("content"));
        assertEquals(1, row.getIntValue("type"));
        assertEquals("77", row.getString("targetId"));
    }

    private static JSONObject user(String nickname) {
        return Db.insert("users", new JSONObject().fluentPut("nickname", nickname)
                .fluentPut("phone", "139" + String.format("%08d", (long) (Math.random() * 100000000))));
    }

    private static JSONObject answerer(String nickname, double videoPrice, JSONObject tag, boolean certified) {
        JSONObject ability = new JSONObject().fluentPut("videoCallPrice", videoPrice).fluentPut("phoneNumberPrice", 0);
        JSONArray tags = new JSONArray();
        if (tag != null) tags.add(new JSONObject().fluentPut("id", tag.getLongValue("id")).fluentPut("name", tag.getString("name")));
        return user(nickname).fluentPut("role", 1).fluentPut("ability", ability).fluentPut("systemTags", tags)
                .fluentPut("isRealNameAuthenticated", certified);
    }

    private static JSONObject token(JSONObject user) {
        return new JSONObject().fluentPut("token", Db.token(user.getLongValue("id")));
    }

    private static JSONObject profile(JSONObject user, JSONObject viewer) {
        return PhoneBookRoutes.profile(user, viewer);
    }

    private JSONArray get(String path, Object... params) throws ApiError {
        JSONObject p = new JSONObject();
        for (int i = 0; i < params.length; i += 2) p.put((String) params[i], params[i + 1]);
        return list(server.dispatch("GET", path, p));
    }

    private static JSONArray list(Object answer) {
        return ((JSONObject) answer).getJSONArray("list");
    }

    private static List<String> names(JSONArray rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) out.add(rows.getJSONObject(i).getString("nickname"));
        return out;
    }

    private static List<String> names(String... names) {
        List<String> out = new ArrayList<>();
        for (String n : names) out.add(n);
        return out;
    }

    private void assertError(int code, String method, String path, JSONObject params) {
        try {
            server.dispatch(method, path, params);
            fail("expected error " + code);
        } catch (ApiError e) {
            assertEquals(code, e.code);
        }
    }
}
