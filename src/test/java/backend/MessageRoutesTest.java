package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The rules the messages tab's endpoints rest on. */
public class MessageRoutesTest {

    private final BackendServer server = new BackendServer();

    @Test
    public void fansAreNewUntilSeenAndFriendsFollowsAreNewForADay() throws Exception {
        JSONObject me = user("Ivy");
        JSONObject older = user("Jay");
        JSONObject newer = user("Kim");
        JSONObject star = user("Lou");
        follow(older, me, 1000);
        follow(newer, me, 2000);
        follow(me, older, 3000);
        follow(older, star, System.currentTimeMillis());
        follow(older, newer, System.currentTimeMillis() - MessageRoutes.FRIEND_FOLLOW_NEW_MS - 1000);
        follow(newer, star, System.currentTimeMillis());
        follow(star, me, System.currentTimeMillis());

        assertEquals(names("Lou", "Kim", "Jay"), names(call("GET", "followers/new", me)));
        assertEquals(names("Jay"), names(call("POST", "followers/new", me, "pageNum", 2, "pageSize", 2)));
        assertEquals(names(), names(call("GET", "followers/new", me)));
        assertEquals(names("Lou", "Kim"), names(call("GET", "user/followers", me, "pageNum", 1, "pageSize", 2)));
        // Only what the people I follow (Jay) followed lately, and not me.
        assertEquals(names("Lou"), names(call("GET", "followings/followings/new", me)));
        assertEquals(names("Jay"), names(call("GET", "following/users", me)));
    }

    @Test
    public void followedAnswerersAreTheFollowedUsersWithTheAnswererRole() throws Exception {
        JSONObject me = user("Max");
        JSONObject answerer = user("Ned").fluentPut("role", 1);
        follow(me, answerer, 1000);
        follow(me, user("Oto"), 2000);
        follow(user("Pia"), answerer, 3000);

        assertEquals(names("Ned"), names(call("GET", "following/answerers", me)));
    }

    @Test
    public void incomeNoticesAndNotificationsAreTheUsersOwnNewestFirstAndListingThemMarksThemSeen() throws Exception {
        JSONObject me = user("Quin");
        JSONObject other = user("Rex");
        Db.credit(me, new BigDecimal("5"), 1, "收入");
        Db.credit(me, new BigDecimal("-2"), 2, "支出");
        Db.credit(other, new BigDecimal("9"), 1, "别人的");
        notify(me, "一");
        notify(me, "二");
        notify(other, "别人的");

        assertEquals(2, call("GET", "balance/records/new", me).getIntValue("count"));
        assertEquals(Arrays.asList("支出", "收入"), column(call("POST", "balance/records/bill", me, "pageNum", 1, "pageSize", 10), "remark"));
        assertEquals(0, call("GET", "balance/records/new", me).getIntValue("count"));
        assertEquals(1, call("GET", "balance/records/new", other).getIntValue("count"));

        assertEquals(2, call("GET", "userNotifications/new/count", me).getIntValue("count"));
        assertEquals(Arrays.asList("二"), column(call("GET", "userNotifications", me, "pageNum", 1, "pageSize", 1), "title"));
        assertEquals(0, call("GET", "userNotifications/new/count", me).getIntValue("count"));
        assertEquals(1, call("GET", "userNotifications/new/count", other).getIntValue("count"));
    }

    @Test
    public void nearbyUsersAreThoseWhosePostedPositionIsWithinTheRadiusNearestFirst() throws Exception {
        JSONObject me = user("Sam");
        JSONObject far = user("Tao");
        JSONObject near = user("Uma");
        JSONObject nearer = user("Val");
        user("Wes");
        call("POST", "geo-coordinate/update", me, "latitude", 45.0, "longitude", 80.0);
        call("POST", "geo-coordinate/update", far, "latitude", 45.2, "longitude", 80.0);
        call("POST", "geo-coordinate/update", near, "latitude", 45.05, "longitude", 80.0);
        call("POST", "geo-coordinate/update", nearer, "latitude", 45.01, "longitude", 80.0);
        assertEquals(45.01, nearer.getDoubleValue("latitude"), 0);

        JSONObject answer = call("GET", "users/nearby", me, "latitude", 45.0, "longitude", 80.0, "radius", 10000, "pageNum", 1, "pageSize", 10);
        assertEquals(names("Val", "Uma"), names(answer));
        assertEquals(1112, answer.getJSONArray("list").getJSONObject(0).getDoubleValue("radius"), 1);
        assertEquals(80.0, answer.getJSONArray("list").getJSONObject(0).getDoubleValue("longitude"), 0);
        try {
            server.dispatch("GET", "users/nearby", new JSONObject().fluentPut("latitude", 30).fluentPut("longitude", 120).fluentPut("radius", 1));
            fail();
        } catch (ApiError e) {
            assertEquals(22, e.code);
        }
    }

    private static JSONObject user(String nickname) {
        return Db.insert("users", new JSONObject().fluentPut("nickname", nickname).fluentPut("phone", "" + System.nanoTime()));
    }

    private static void follow(JSONObject from, JSONObject to, long time) {
        Db.insert("follows", new JSONObject().fluentPut("userId", from.getLongValue("id")).fluentPut("toUserId", to.getLongValue("id"))
                .fluentPut("seen", false).fluentPut("createTime", time));
    }

    private static void notify(JSONObject user, String title) {
        Db.insert("notifications", new JSONObject().fluentPut("userId", user.getLongValue("id")).fluentPut("title", title)
                .fluentPut("content", title + "的内容").fluentPut("toPage", "0"));
    }

    private JSONObject call(String method, String path, JSONObject user, Object... params) throws ApiError {
        JSONObject p = new JSONObject().fluentPut("token", Db.token(user.getLongValue("id")));
        for (int i = 0; i < params.length; i += 2) p.put((String) params[i], params[i + 1]);
        return (JSONObject) server.dispatch(method, path, p);
    }

    private static List<String> column(JSONObject answer, String key) {
        List<String> out = new ArrayList<>();
        JSONArray rows = answer.getJSONArray("list");
        for (int i = 0; i < rows.size(); i++) out.add(rows.getJSONObject(i).getString(key));
        return out;
    }

    private static List<String> names(JSONObject answer) {
        return column(answer, "nickname");
    }

    private static List<String> names(String... names) {
        return Arrays.asList(names);
    }
}
