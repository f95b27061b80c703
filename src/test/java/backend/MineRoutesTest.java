package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules the mine tab's endpoints rest on. */
public class MineRoutesTest {

    private final BackendServer server = new BackendServer();

    @Test
    public void theLoginPasswordChangesOnlyFromTheRightOneToAnotherOne() throws Exception {
        JSONObject ann = user("Ann");
        assertError(11, "POST", "password/change", token(ann).fluentPut("password", "000000").fluentPut("newPassword", "654321"));
        assertError(17, "POST", "password/change", token(ann).fluentPut("password", "123456").fluentPut("newPassword", "123456"));
        server.dispatch("POST", "password/change", token(ann).fluentPut("password", "123456").fluentPut("newPassword", "654321"));
        assertEquals("654321", ann.getString("password"));
    }

    @Test
    public void thePaymentPasswordCheckTellsNoneSetFromWrong() throws Exception {
        JSONObject ann = user("Ann");
        ApiError none = assertError(57, "GET", "payment-password/check", token(ann).fluentPut("password", "123456"));
        assertEquals("请先设置支付密码", none.getMessage());
        assertFalse(info(ann).getBooleanValue("isSetPaymentPassword"));

        server.dispatch("POST", "payment-password/init", token(ann).fluentPut("payPassword", "123456"));
        ApiError wrong = assertError(57, "GET", "payment-password/check", token(ann).fluentPut("password", "654321"));
        assertEquals("支付密码输入错误", wrong.getMessage());
        server.dispatch("GET", "payment-password/check", token(ann).fluentPut("password", "123456"));
        assertTrue(info(ann).getBooleanValue("isSetPaymentPassword"));
        assertNull(info(ann).get("paymentPassword"));
    }

    @Test
    public void onlyTheAuthorDeletesAPostAndOnlyWhileNobodyTookPart() throws Exception {
        JSONObject ann = user("Ann");
        JSONObject bob = user("Bob");
        JSONObject answered = post(ann, 0, "10");
        JSONObject bought = post(ann, 1, "3");
        JSONObject bounty = post(ann, 0, "10");
        JSONObject sale = post(ann, 1, "3");
        Db.insert("participations", new JSONObject().fluentPut("postId", answered.getLongValue("id")).fluentPut("userId", bob.getLongValue("id")));
        Db.insert("purchases", new JSONObject().fluentPut("postId", bought.getLongValue("id")).fluentPut("userId", bob.getLongValue("id")));

        assertError(33, "POST", delete(bounty), token(bob));
        assertError(95, "POST", delete(answered), token(ann));
        assertError(95, "POST", delete(bought), token(ann));
        server.dispatch("POST", delete(bounty), token(ann));
        server.dispatch("POST", delete(sale), token(ann));
        assertNull(Db.first("posts", r -> r == bounty || r == sale));
        assertEquals(0, new BigDecimal("10").compareTo(Db.balance(ann)));
        assertEquals(1, Db.where("records", r -> r.getLongValue("userId") == ann.getLongValue("id")
                && r.getIntValue("type") == MineRoutes.RECORD_BOUNTY_REFUND).size());
    }

    @Test
    public void participatedPostsAreTheAnsweredBountiesOrTheBoughtSales() throws Exception {
        JSONObject ann = user("Ann");
        JSONObject bob = user("Bob");
        JSONObject answered = post(bob, 0, "5");
        JSONObject bought = post(bob, 1, "2");
        post(bob, 0, "5");
        Db.insert("participations", new JSONObject().fluentPut("postId", answered.getLongValue("id")).fluentPut("userId", ann.getLongValue("id")));
        Db.insert("purchases", new JSONObject().fluentPut("postId", bought.getLongValue("id")).fluentPut("userId", ann.getLongValue("id")));

        assertEquals(ids(answered), ids(list("participated-posts", token(ann).fluentPut("type", 0))));
        assertEquals(ids(bought), ids(list("participated-posts", token(ann).fluentPut("type", 1))));
    }

    @Test
    public void aUsersPostsAreOfTheTypeAskedOrBoth() throws Exception {
        JSONObject ann = user("Ann");
        JSONObject bounty = post(ann, 0, "5");
        JSONObject sale = post(ann, 1, "2");
        String path = "users/" + ann.getLongValue("id") + "/posts";
        assertEquals(ids(bounty), ids(list(path, token(ann).fluentPut("type", "0"))));
        assertEquals(ids(sale), ids(list(path, token(ann).fluentPut("type", "1"))));
        assertEquals(2, list(path, token(ann)).size());
    }

    @Test
    public void aTeacherIsBoundOnceByAnotherUsersPhone() throws Exception {
        JSONObject ann = user("Ann");
        JSONObject bob = user("Bob");
        assertError(10, "POST", "user/invitation-code/bind", token(ann).fluentPut("phone", "10000000000"));
        assertError(34, "POST", "user/invitation-code/bind", token(ann).fluentPut("phone", ann.getString("phone")));
        assertFalse(info(ann).getBooleanValue("bindMaster"));
        server.dispatch("POST", "user/invitation-code/bind", token(ann).fluentPut("phone", bob.getString("phone")));
        assertEquals(bob.getLongValue("id"), ann.getLongValue("inviterId"));
        assertTrue(info(ann).getBooleanValue("bindMaster"));
        assertError(2, "POST", "user/invitation-code/bind", token(ann).fluentPut("phone", user("Cid").getString("phone")));
    }

    @Test
    public void aSocialAccountIsBoundToOneUserAndShowsInTheInfo() throws Exception {
        JSONObject ann = user("Ann");
        String openId = "wx-" + System.nanoTime();
        server.dispatch("POST", "user/social-media-accounts/0", token(ann).fluentPut("openId", openId));
        assertTrue(info(ann).getBooleanValue("bindWeChat"));
        assertFalse(info(ann).getBooleanValue("bindQQ"));
        assertError(87, "POST", "user/social-media-accounts/0", token(user("Bob")).fluentPut("openId", openId));
    }

    @Test
    public void realNamePassesWithAWellFormedIdCardNumberOnly() throws Exception {
        JSONObject ann = user("Ann");
        JSONObject bob = user("Bob");
        assertEquals(-1, info(ann).getIntValue("remarkStatus"));
        server.dispatch("POST", "user/authentication", authentication(ann, "12345"));
        assertEquals(0, info(ann).getIntValue("remarkStatus"));
        assertFalse(info(ann).getBooleanValue("isRealNameAuthenticated"));
        server.dispatch("POST", "user/authentication", authentication(bob, "11010119900101123X"));
        assertEquals(1, info(bob).getIntValue("remarkStatus"));
        assertTrue(info(bob).getBooleanValue("isRealNameAuthenticated"));
        assertError(2, "POST", "user/authentication", authentication(bob, "11010119900101123X"));
    }

    @Test
    public void zhimaIsRecordedForTheUsersOwnPassedCertificationOnly() throws Exception {
        JSONObject ann = user("Ann");
        JSONObject bob = user("Bob");
        String biz = ((JSONObject) server.dispatch("GET", "user/certification",
                token(ann).fluentPut("username", "安安").fluentPut("certNumber", "110101199001011234"))).getString("biz");
        assertTrue(biz.startsWith("110101199001011234-"));
        assertError(2, "POST", "user/callBack", token(bob).fluentPut("biz_no", biz).fluentPut("passed", true));
        server.dispatch("POST", "user/callBack", token(ann).fluentPut("biz_no", biz).fluentPut("passed", false));
        assertFalse(info(ann).getBooleanValue("isZhimaAuthenticated"));
        server.dispatch("POST", "user/callBack", token(ann).fluentPut("biz_no", biz).fluentPut("passed", true));
        assertTrue(info(ann).getBooleanValue("isZhimaAuthenticated"));
    }

    @Test
    public void anAnswerersTagsAndPicturesAreReplacedByDeletingAndAdding() throws Exception {
        JSONObject ann = user("Ann");
        long tagA = PhoneBookRoutes.systemTags().get(0).getLongValue("id");
        long tagB = PhoneBookRoutes.systemTags().get(1).getLongValue("id");
        assertError(43, "POST", "user/answerer-info/update", offer(ann));
        assertError(2, "POST", "answerers/application", offer(ann).fluentPut("systemTagIds", new JSONArray().fluentAdd(-1)));
        server.dispatch("POST", "answerers/application", offer(ann).fluentPut("systemTagIds", new JSONArray().fluentAdd(tagA))
                .fluentPut("customTags", new JSONArray().fluentAdd(tag("英语")).fluentAdd(tag("日语")))
                .fluentPut("imageUrls", new JSONArray().fluentAdd("a.jpg")));
        assertEquals(1, ann.getIntValue("role"));
        assertError(43, "POST", "answerers/application", offer(ann));

        long english = ann.getJSONArray("userTags").getJSONObject(0).getLongValue("id");
        long picture = ann.getJSONArray("abilityImage").getJSONObject(0).getLongValue("id");
        server.dispatch("POST", "user/answerer-info/update", offer(ann)
                .fluentPut("deleteSystemTagIds", new JSONArray().fluentAdd(tagA)).fluentPut("addSystemTagIds", new JSONArray().fluentAdd(tagA).fluentAdd(tagB))
                .fluentPut("deleteCustomTagIds", new JSONArray().fluentAdd(english))
                .fluentPut("deleteImageIds", new JSONArray().fluentAdd(picture)).fluentPut("addImageUrls", new JSONArray().fluentAdd("b.jpg")));
        assertEquals(2, ann.getJSONArray("systemTags").size());
        assertEquals("日语", ann.getJSONArray("userTags").getJSONObject(0).getString("name"));
        assertEquals(1, ann.getJSONArray("userTags").size());
        assertEquals("b.jpg", ann.getJSONArray("abilityImage").getJSONObject(0).getString("imageUrl"));
        assertEquals(1, ann.getJSONArray("abilityImage").size());
    }

    @Test
    public void theProfileKeepsTheAvatarWhenNoneIsGivenAndTellsTheAge() throws Exception {
        JSONObject ann = user("Ann").fluentPut("avatarUrl", "old.jpg");
        int year = Calendar.getInstance().get(Calendar.YEAR) - 25;
        server.dispatch("POST", "profile/init", token(ann).fluentPut("nickname", "Annie").fluentPut("gender", "0")
                .fluentPut("avatarUrl", "").fluentPut("birthday", year + "-01-01"));
        assertEquals("old.jpg", ann.getString("avatarUrl"));
        assertEquals(25, ann.getIntValue("age"));
        assertError(4, "POST", "profile/init", token(ann).fluentPut("nickname", "Annie").fluentPut("gender", "2"));
        assertError(1, "POST", "profile/init", token(ann).fluentPut("nickname", "").fluentPut("gender", "1"));
    }

    @Test
    public void onlyANewerReleaseIsOffered() throws Exception {
        Db.insert("versions", new JSONObject().fluentPut("version", "1.9").fluentPut("url", "u19"));
        Db.insert("versions", new JSONObject().fluentPut("version", "1.10").fluentPut("url", "u110").fluentPut("content", "新版"));
        JSONObject offer = (JSONObject) server.dispatch("GET", "version", new JSONObject().fluentPut("version", "1.9.5"));
        assertEquals("u110", offer.getString("url"));
        assertEquals("新版", offer.getString("content"));
        assertEquals("", ((JSONObject) server.dispatch("GET", "version", new JSONObject().fluentPut("version", "1.10"))).getString("url"));
    }

    private JSONObject info(JSONObject user) throws ApiError {
        return (JSONObject) server.dispatch("GET", "user/info", token(user));
    }

    private List<JSONObject> list(String path, JSONObject params) throws ApiError {
        JSONArray list = ((JSONObject) server.dispatch("GET", path, params)).getJSONArray("list");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) out.add(list.getJSONObject(i));
        return out;
    }

    private static List<Long> ids(JSONObject... posts) {
        List<Long> out = new ArrayList<>();
        for (JSONObject post : posts) out.add(post.getLongValue("id"));
        return out;
    }

    private static List<Long> ids(List<JSONObject> posts) {
        return ids(posts.toArray(new JSONObject[0]));
    }

    private static JSONObject user(String nickname) {
        JSONObject user = new JSONObject();
        user.put("phone", "139" + String.format("%08d", (long) (Math.random() * 100000000)));
        user.put("password", "123456");
        user.put("nickname", nickname);
        return Db.insert("users", user);
    }

    private static JSONObject token(JSONObject user) {
        return new JSONObject().fluentPut("token", Db.token(user.getLongValue("id")));
    }

    private static JSONObject post(JSONObject author, int type, String price) {
        return Db.insert("posts", new JSONObject().fluentPut("userId", author.getLongValue("id")).fluentPut("type", type)
                .fluentPut("content", "内容").fluentPut("price", new BigDecimal(price)).fluentPut("postsImage", new JSONArray()));
    }

    private static String delete(JSONObject post) {
        return "posts/" + post.getLongValue("id") + "/delete";
    }

    private static JSONObject authentication(JSONObject user, String certNumber) {
        return token(user).fluentPut("certNumber", certNumber).fluentPut("certFrontImageUrl", "f.jpg")
                .fluentPut("certBackImageUrl", "b.jpg").fluentPut("certHeadImageUrl", "h.jpg").fluentPut("type", 0);
    }

    private static JSONObject offer(JSONObject user) {
        return token(user).fluentPut("voiceCallPrice", 1).fluentPut("videoCallPrice", 2).fluentPut("phoneNumberPrice", 20)
                .fluentPut("description", "翻译");
    }

    private static JSONObject tag(String name) {
        return new JSONObject().fluentPut("name", name).fluentPut("color", 0);
    }

    private ApiError assertError(int code, String method, String path, JSONObject params) {
        try {
            server.dispatch(method, path, params);
        } catch (ApiError e) {
            assertEquals(e.getMessage(), code, e.code);
            return e;
        }
        fail("expected error " + code + " from " + path);
        return null;
    }
}
