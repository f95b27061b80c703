/* Part of the stand-in for the app's backend server (see BackendServer). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The phone book: answerers (users with "role" 1; certified ones also have
 * "isRealNameAuthenticated"), listed and searched by keyword and system tag; the system tags
 * (table "systemTags": id, name); a person's profile, posts and evaluations (the chat reviews of
 * table "chatComments" whose answererId is the person, "count" being the stars); following
 * (table "follows": userId follows toUserId, createTime, seen = the followed user has seen it);
 * buying an answerer's phone number (table "phonePurchases": userId bought answererId's number,
 * price) and feedback and reports (table "feedback": userId, content, type 0 user / 1 post,
 * targetId).
 */
class PhoneBookRoutes {

    /** Record types of table "records". */
    static final int RECORD_PHONE_PAY = 9;
    static final int RECORD_PHONE_INCOME = 10;

    /** The service tags offered until an operator adds others. */
    private static final String[] DEFAULT_TAGS = {"家政", "维修", "装修", "搬家", "法律咨询", "心理咨询", "情感", "健身",
            "美食", "旅游", "摄影", "教育", "医疗", "汽车", "宠物", "理财"};

    static void register(BackendServer s) {
        s.get("system-tags", c -> list(c.page(systemTags())));
        s.get("users/answerers/certified", c -> list(answerers(c, true)));
        s.get("answerers", c -> list(answerers(c, false)));
        s.get("newAnswerers", c -> list(answerers(c, false)));
        s.get("users/{id}/newInfo", c -> profile(Db.user(c.varLong("id")), null));
        // users/{id}/posts (signed in) is MineRoutes'.
        s.get("users/{id}/newPosts", c -> list(posts(c)));
        s.get("users/{id}/comments", c -> {
            long id = c.varLong("id");
            List<JSONObject> comments = Db.where("chatComments", r -> r.getLongValue("answererId") == id);
            comments.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createTime")).reversed());
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : c.page(comments)) {
                JSONObject comment = copy(r, "id", "content", "createTime");
                comment.put("stars", r.getIntValue("count"));
                comment.put("commentUser", PostRoutes.user(r.getLongValue("userId")));
                out.add(comment);
            }
            return list(out);
        });
        s.post("users/{id}/follow", c -> {
            long me = c.uid();
            long id = Db.user(c.varLong("id")).getLongValue("id");
            if (me == id) throw new ApiError(2, "参数值非法");
            if (following(me, id) == null) {
                JSONObject follow = new JSONObject();
                follow.put("userId", me);
                follow.put("toUserId", id);
                follow.put("seen", false);
                Db.insert("follows", follow);
            }
            return null;
        });
        s.post("users/{id}/unfollow", c -> {
            JSONObject follow = following(c.uid(), c.varLong("id"));
            if (follow != null) {
                synchronized (Db.class) {
                    Db.table("follows").remove(follow);
                }
            }
            return null;
        });
        s.post("users/{id}/phone", c -> {
            JSONObject buyer = c.user();
            JSONObject answerer = Db.user(c.varLong("id"));
            JSONObject ability = answerer.getJSONObject("ability");
            if (answerer.getIntValue("role") != 1 || ability == null) throw new ApiError(43, "用户角色非法");
            if (boughtPhone(buyer, answerer)) return copy(answerer, "phone");
            BigDecimal price = ability.getBigDecimal("phoneNumberPrice") == null ? BigDecimal.ZERO : ability.getBigDecimal("phoneNumberPrice");
            synchronized (Db.class) {
                Db.credit(buyer, price.negate(), RECORD_PHONE_PAY, "购买电话号码");
                Db.credit(answerer, price, RECORD_PHONE_INCOME, "出售电话号码");
                JSONObject purchase = new JSONObject();
                purchase.put("userId", buyer.getLongValue("id"));
                purchase.put("answererId", answerer.getLongValue("id"));
                purchase.put("price", price);
                Db.insert("phonePurchases", purchase);
            }
            return copy(answerer, "phone");
        });
        s.post("feedback", c -> {
            JSONObject row = new JSONObject();
            row.put("userId", c.uid());
            row.put("content", c.need("content"));
            row.put("type", c.p.getInteger("type"));
            row.put("targetId", c.p.getString("targetId"));
            Db.insert("feedback", row);
            return null;
        });
    }

    /** The page of the user's bounty and sale posts, newest first, as a guest sees them. */
    private static List<JSONObject> posts(Call c) throws ApiError {
        long id = Db.user(c.varLong("id")).getLongValue("id");
        List<JSONObject> rows = Db.where("posts", r -> r.getLongValue("userId") == id);
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createTime")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : c.page(rows)) out.add(PostRoutes.view(r, null, 0));
        return out;
    }

    /** Table "systemTags", filled with the default tags when empty. */
    static synchronized List<JSONObject> systemTags() {
        if (Db.table("systemTags").isEmpty()) {
            for (String name : DEFAULT_TAGS) Db.insert("systemTags", new JSONObject().fluentPut("name", name));
        }
        return Db.where("systemTags", r -> true);
    }

    /**
     * The page of answerers (certified ones only if asked) with the system tag "systemTagId" and
     * the "keyword" (in nickname, job, description or a tag; empty matches all), in "orderType":
     * 0 newest, 1 cheapest video call, 2 dearest, 3 nearest, 4 best reviewed, 5 most served,
     * 6 (default) highest level then best reviewed.
     */
    private static List<JSONObject> answerers(Call c, boolean certified) throws ApiError {
        String token = c.p.getString("token");
        JSONObject viewer = token == null || token.isEmpty() ? null : c.user();
        String tagId = c.p.getString("systemTagId");
        String keyword = c.p.getString("keyword");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject user : Db.where("users", r -> r.getIntValue("role") == 1)) {
            if (certified && !user.getBooleanValue("isRealNameAuthenticated")) continue;
            if (tagId != null && !tagId.isEmpty() && !hasTag(user.getJSONArray("systemTags"), "id", tagId)) continue;
            if (keyword != null && !keyword.isEmpty() && !(contains(user.getString("nickname"), keyword)
                    || contains(user.getString("job"), keyword)
                    || (user.getJSONObject("ability") != null && contains(user.getJSONObject("ability").getString("description"), keyword))
                    || hasTag(user.getJSONArray("userTags"), "name", keyword)
                    || hasTag(user.getJSONArray("systemTags"), "name", keyword))) continue;
            rows.add(summary(user, viewer));
        }
        Comparator<JSONObject> order;
        switch (c.p.getIntValue("orderType")) {
            case 0:
                order = Comparator.comparingLong((JSONObject r) -> r.getLongValue("createTime")).reversed();
                break;
            case 1:
                order = Comparator.comparingDouble(PhoneBookRoutes::videoPrice);
                break;
            case 2:
                order = Comparator.comparingDouble(PhoneBookRoutes::videoPrice).reversed();
                break;
            case 3:
                order = Comparator.comparingDouble(r -> r.getDoubleValue("radius"));
                break;
            case 4:
                order = Comparator.comparingDouble((JSONObject r) -> r.getDoubleValue("positiveReviewRate")).reversed();
                break;
            case 5:
                order = Comparator.comparingInt((JSONObject r) -> r.getIntValue("serviceCount")).reversed();
                break;
            default:
                order = Comparator.comparingInt((JSONObject r) -> r.getIntValue("level")).reversed()
                        .thenComparing(Comparator.comparingDouble((JSONObject r) -> r.getDoubleValue("positiveReviewRate")).reversed());
                break;
        }
        rows.sort(order.thenComparingLong(r -> r.getLongValue("id")));
        return c.page(rows);
    }

    /**
     * A user as others see them (AnswersListBean.ListBean, AnswerDetailsBean without the private
     * parts): public fields, services done, review counts and rate, distance in metres from the
     * viewer (0 when either has no position).
     */
    static JSONObject summary(JSONObject user, JSONObject viewer) {
        long id = user.getLongValue("id");
        JSONObject out = copy(user, "id", "createTime", "nickname", "avatarUrl", "age", "gender", "job", "level", "location",
                "role", "isVip", "isRealNameAuthenticated", "isZhimaAuthenticated",
                "ability", "abilityImage", "userTags", "systemTags", "audioLength");
        out.put("accid", user.getString("id"));
        out.putIfAbsent("userTags", new JSONArray());
        out.putIfAbsent("systemTags", new JSONArray());
        out.put("serviceCount", Db.where("chatOrders", r -> r.getLongValue("sellerId") == id && r.getBooleanValue("accepted")).size());
        List<JSONObject> comments = Db.where("chatComments", r -> r.getLongValue("answererId") == id);
        int great = 0, middle = 0;
        for (JSONObject r : comments) {
            if (r.getIntValue("count") >= 4) great++;
            else if (r.getIntValue("count") == 3) middle++;
        }
        JSONObject count = new JSONObject();
        count.put("totalCommentCount", comments.size());
        count.put("greatCommentCount", great);
        count.put("middleCommentCount", middle);
        count.put("badCommentCount", comments.size() - great - middle);
        out.put("commentCount", count);
        out.put("greatComment", great);
        out.put("positiveReviewRate", comments.isEmpty() ? 0 : (double) great / comments.size());
        out.put("radius", viewer == null || viewer.get("latitude") == null || user.get("latitude") == null ? 0
                : MessageRoutes.distance(viewer.getDoubleValue("latitude"), viewer.getDoubleValue("longitude"),
                user.getDoubleValue("latitude"), user.getDoubleValue("longitude")));
        return out;
    }

    /**
     * The profile of AnswerDetails_Activity: the summary, fans and follows, and for a signed-in
     * viewer whether they follow the user and have bought the number; the number itself only to
     * the user and to those who bought it.
     */
    static JSONObject profile(JSONObject user, JSONObject viewer) {
        long id = user.getLongValue("id");
        JSONObject out = summary(user, viewer);
        out.put("fansCount", Db.where("follows", r -> r.getLongValue("toUserId") == id).size());
        out.put("attentionCount", Db.where("follows", r -> r.getLongValue("userId") == id).size());
        boolean bought = viewer != null && boughtPhone(viewer, user);
        out.put("isAttention", viewer != null && following(viewer.getLongValue("id"), id) != null);
        out.put("isBuyAnswererPhone", bought);
        if (bought || (viewer != null && viewer.getLongValue("id") == id)) out.put("phone", user.getString("phone"));
        return out;
    }

    private static JSONObject following(long userId, long toUserId) {
        return Db.first("follows", r -> r.getLongValue("userId") == userId && r.getLongValue("toUserId") == toUserId);
    }

    private static boolean boughtPhone(JSONObject buyer, JSONObject answerer) {
        return Db.first("phonePurchases", r -> r.getLongValue("userId") == buyer.getLongValue("id")
                && r.getLongValue("answererId") == answerer.getLongValue("id")) != null;
    }

    private static JSONObject list(List<JSONObject> rows) {
        return new JSONObject().fluentPut("list", rows);
    }

    private static JSONObject copy(JSONObject row, String... keys) {
        JSONObject out = new JSONObject();
        for (String key : keys) if (row.containsKey(key)) out.put(key, row.get(key));
        return out;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    /** Whether one of the tags has the key equal to (id) or containing (name) the value. */
    private static boolean hasTag(JSONArray tags, String key, String value) {
        if (tags == null) return false;
        for (int i = 0; i < tags.size(); i++) {
            String v = tags.getJSONObject(i).getString(key);
            if ("id".equals(key) ? value.equals(v) : contains(v, value)) return true;
        }
        return false;
    }

    private static double videoPrice(JSONObject r) {
        JSONObject ability = r.getJSONObject("ability");
        return ability == null ? 0 : ability.getDoubleValue("videoCallPrice");
    }
}
