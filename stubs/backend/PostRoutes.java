/* Part of the stand-in for the app's backend server (see BackendServer). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The money tab: bounties (type 0) and sales (type 1) and what hangs on them, the districts and the
 * text pages. Tables:
 * - posts: id, userId, type, content, description, price, vipPrice, payType, audioUrl,
 *   audioLength, videoUrl, videoThumbnailUrl, postsImage [{imageUrl}], longitude, latitude, city
 *   (the nearest district), createTime, expiryDate, isAdoptionsConfirmed ("true"/"false"),
 *   hasAudio, hasVideo, hasImage, reviewStatus (sales); the names of MoneyBean.ListBean. view()
 *   adds what depends on the asking user (user, buy, isPartake, isComment, radius, counts) and
 *   hides a sale's content from those who haven't bought it.
 * - participations (answers to a bounty): postId, userId, content, audioUrl, audioLength, videoUrl,
 *   videoThumbnailUrl, partakeImage, isAccepted; questions (asked about a sale): the same with
 *   quizImage; replies (under either): targetType ("participation"/"questions"), targetId and the
 *   same fields.
 * - purchases: postId, userId, price; evaluations: postId, userId, stars (1-5), content.
 * Publishing a bounty pays its reward from the author's balance (or phone bill, payType 0);
 * confirming the adoptions shares it among the adopted answers. Buying a sale pays its price from
 * the buyer's balance (or phone bill, type 0) to the seller's balance.
 */
class PostRoutes {

    /** Record types of table "records". */
    static final int RECORD_BOUNTY_PAY = 11;
    static final int RECORD_BOUNTY_INCOME = 12;
    static final int RECORD_SALE_PAY = 13;
    static final int RECORD_SALE_INCOME = 14;

    /** How long a bounty takes answers. */
    static final long BOUNTY_MILLIS = 24L * 3600 * 1000;

    static void register(BackendServer s) {
        s.get("posts", c -> feed(c, c.user()));
        s.get("newPosts", c -> feed(c, null));
        s.get("posts/{id}", c -> view(post(c), c.user(), 0));
        s.get("newPosts/{id}", c -> view(post(c), null, 0));
        s.post("posts/buy", c -> publish(c, 0));
        s.post("posts/sale", c -> publish(c, 1));
        s.post("posts/{id}/buy", c -> {
            JSONObject buyer = c.user();
            JSONObject post = post(c, 1);
            long me = buyer.getLongValue("id");
            if (post.getLongValue("userId") == me) throw new ApiError(33, "不能购买自己的卖单");
            synchronized (PostRoutes.class) {
                if (bought(post, me)) throw new ApiError(44, "已经购买过卖单");
                BigDecimal price = post.getBigDecimal("price");
                pay(buyer, price, c.p.getIntValue("type") == 0, RECORD_SALE_PAY, "购买卖单");
                Db.credit(Db.user(post.getLongValue("userId")), price, RECORD_SALE_INCOME, "卖单收入");
                JSONObject row = new JSONObject();
                row.put("postId", post.getLongValue("id"));
                row.put("userId", me);
                row.put("price", price);
                Db.insert("purchases", row);
            }
            return null;
        });
        s.post("posts/{id}/comments", c -> {
            long me = c.uid();
            JSONObject post = post(c, 1);
            int stars = c.p.getIntValue("stars");
            String content = c.need("content");
            if (stars < 1 || stars > 5) throw new ApiError(4, "参数值未通过校验");
            synchronized (PostRoutes.class) {
                if (!bought(post, me) || post.getLongValue("userId") == me) throw new ApiError(2, "购买后才能评价");
                if (evaluated(post, me)) throw new ApiError(45, "已经评价过此卖单");
                JSONObject row = new JSONObject();
                row.put("postId", post.getLongValue("id"));
                row.put("userId", me);
                row.put("stars", stars);
                row.put("content", content);
                Db.insert("evaluations", row);
            }
            return null;
        });
        s.get("posts/{id}/comments", c -> {
            long id = c.varLong("id");
            String type = c.p.getString("type");
            List<JSONObject> rows = Db.where("evaluations", r -> r.getLongValue("postId") == id && ofType(r.getIntValue("stars"), type));
            rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createTime")).reversed());
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : c.page(rows)) {
                JSONObject e = (JSONObject) r.clone();
                JSONObject u = Db.user(r.getLongValue("userId"));
                JSONObject user = new JSONObject();
                user.put("id", u.getLongValue("id"));
                user.put("nickname", u.getString("nickname"));
                user.put("avatarUrl", u.getString("avatarUrl"));
                user.put("gender", u.getIntValue("gender"));
                user.put("commentUserAge", u.getIntValue("age"));
                e.put("commentUser", user);
                out.add(e);
            }
            return new JSONObject().fluentPut("list", out);
        });
        s.get("posts/{id}/questions", c -> new JSONObject().fluentPut("list", c.page(answers("questions", c.varLong("id"), false))));
        s.get("posts/{id}/participation", c -> new JSONObject().fluentPut("list", c.page(answers("participation", c.varLong("id"), false))));
        s.post("posts/{id}/{Third}", c -> {
            String third = c.var("Third");
            if (!third.equals("participation") && !third.equals("questions")) throw new ApiError(2, "no such endpoint");
            JSONObject post = post(c, third.equals("participation") ? 0 : 1);
            long me = c.uid();
            if (post.getLongValue("userId") == me) throw new ApiError(56, "不能回复自己");
            JSONObject row = answer(c, post.getLongValue("id"), third.equals("participation") ? "partakeImage" : "quizImage");
            synchronized (PostRoutes.class) {
                if (third.equals("participation")) {
                    if ("true".equals(post.getString("isAdoptionsConfirmed")) || System.currentTimeMillis() > post.getLongValue("expiryDate")) {
                        throw new ApiError(2, "抢单已结束");
                    }
                    if (Db.first("participations", r -> r.getLongValue("postId") == post.getLongValue("id") && r.getLongValue("userId") == me) != null) {
                        throw new ApiError(30, "已经参与过此抢单");
                    }
                    row.put("isAccepted", false);
                    Db.insert("participations", row);
                } else {
                    Db.insert("questions", row);
                }
            }
            return null;
        });
        s.post("posts/{id}/{Third}/{questionId}/comments", c -> {
            String third = c.var("Third");
            boolean participation = third.equals("participation");
            if (!participation && !third.equals("questions")) throw new ApiError(2, "no such endpoint");
            JSONObject post = post(c, participation ? 0 : 1);
            long targetId = c.varLong("questionId");
            JSONObject target = Db.first(participation ? "participations" : "questions",
                    r -> r.getLongValue("id") == targetId && r.getLongValue("postId") == post.getLongValue("id"));
            if (target == null) throw participation ? new ApiError(31, "抢单参与不存在") : new ApiError(32, "卖单询问不存在");
            long me = c.uid();
            if (me != post.getLongValue("userId") && me != target.getLongValue("userId")) throw new ApiError(33, "用户id不匹配");
            JSONObject row = answer(c, post.getLongValue("id"), participation ? "partakeImage" : "quizImage");
            row.put("targetType", third);
            row.put("targetId", targetId);
            Db.insert("replies", row);
            return null;
        });
        s.post("posts/{id}/participation/{p_id}/adopt", c -> {
            JSONObject post = own(c);
            long pid = c.varLong("p_id");
            JSONObject answer = Db.first("participations", r -> r.getLongValue("id") == pid && r.getLongValue("postId") == post.getLongValue("id"));
            if (answer == null) throw new ApiError(31, "抢单参与不存在");
            synchronized (PostRoutes.class) {
                if ("true".equals(post.getString("isAdoptionsConfirmed"))) throw new ApiError(2, "采纳已提交");
                answer.put("isAccepted", true);
            }
            return null;
        });
        s.post("posts/{id}/adoptions/confirm", c -> {
            JSONObject post = own(c);
            synchronized (PostRoutes.class) {
                if ("true".equals(post.getString("isAdoptionsConfirmed"))) throw new ApiError(2, "采纳已提交");
                List<JSONObject> adopted = Db.where("participations", r -> r.getLongValue("postId") == post.getLongValue("id") && r.getBooleanValue("isAccepted"));
                if (adopted.isEmpty()) throw new ApiError(49, "没有采纳评论");
                BigDecimal reward = post.getBigDecimal("price");
                BigDecimal share = reward.divide(BigDecimal.valueOf(adopted.size()), 2, RoundingMode.DOWN);
                if (share.signum() <= 0) throw new ApiError(18, "抢单被采纳的用户获得的奖金过少");
                // the cents the division leaves go to the first adopted answer
                BigDecimal first = reward.subtract(share.multiply(BigDecimal.valueOf(adopted.size() - 1)));
                for (int i = 0; i < adopted.size(); i++) {
                    Db.credit(Db.user(adopted.get(i).getLongValue("userId")), i == 0 ? first : share, RECORD_BOUNTY_INCOME, "抢单被采纳");
                }
                post.put("isAdoptionsConfirmed", "true");
            }
            return null;
        });
        s.get("districts", c -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject d : districts()) {
                list.add(new JSONObject().fluentPut("id", d.get("id")).fluentPut("name", d.get("name")).fluentPut("addressCode", d.get("addressCode")));
            }
            return new JSONObject().fluentPut("list", list);
        });
        s.get("about-us", c -> new JSONObject().fluentPut("content", text("about-us.txt")));
        s.get("terms-of-service", c -> new JSONObject().fluentPut("content", text("terms-of-service.txt")));
        s.get("how-to-earn-money", c -> new JSONObject().fluentPut("content", text("how-to-earn-money.txt")));
    }

    /** The feed: posts of the "type" ("" both), "city" and "keyword" asked, newest first. */
    private static JSONObject feed(Call c, JSONObject viewer) throws ApiError {
        String type = c.p.getString("type");
        String city = c.p.getString("city");
        String keyword = c.p.getString("keyword");
        List<JSONObject> rows = Db.where("posts", r -> (type == null || type.isEmpty() || type.equals(r.getString("type")))
                && (city == null || city.isEmpty() || city.equals(r.getString("city")))
                && (keyword == null || keyword.isEmpty() || contains(r.getIntValue("type") == 1 ? r.getString("description") : r.getString("content"), keyword)));
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createTime")).reversed());
        List<JSONObject> page = c.page(rows);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : page) list.add(view(r, viewer, c.p.getIntValue("commentCount")));
        int size = c.p.getIntValue("pageSize") <= 0 ? 10 : c.p.getIntValue("pageSize");
        return new JSONObject().fluentPut("list", list).fluentPut("hasMore", Math.max(1, c.p.getIntValue("pageNum")) * size < rows.size());
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    /**
     * A post as the viewer (null: not signed in) sees it, with the latest commentCount answers
     * (bounty) or questions (sale).
     */
    static JSONObject view(JSONObject post, JSONObject viewer, int commentCount) throws ApiError {
        JSONObject v = (JSONObject) post.clone();
        long id = post.getLongValue("id");
        long me = viewer == null ? 0 : viewer.getLongValue("id");
        v.put("user", user(post.getLongValue("userId")));
        boolean bought = me == post.getLongValue("userId") || bought(post, me);
        v.put("buy", bought);
        v.put("isPartake", String.valueOf(Db.first("participations", r -> r.getLongValue("postId") == id && r.getLongValue("userId") == me) != null));
        v.put("isComment", String.valueOf(evaluated(post, me)));
        v.put("partakeCount", Db.where("participations", r -> r.getLongValue("postId") == id).size());
        v.put("quizCount", Db.where("questions", r -> r.getLongValue("postId") == id).size());
        boolean placed = viewer != null && viewer.get("latitude") != null && post.getDoubleValue("latitude") != 0;
        v.put("radius", placed ? MessageRoutes.distance(viewer.getDoubleValue("latitude"), viewer.getDoubleValue("longitude"),
                post.getDoubleValue("latitude"), post.getDoubleValue("longitude")) : 0);
        v.remove("longitude");
        v.remove("latitude");
        if (post.getIntValue("type") == 1 && !bought) {
            v.remove("content");
            v.remove("audioUrl");
            v.remove("audioLength");
            v.remove("videoUrl");
            v.remove("videoThumbnailUrl");
            v.put("postsImage", new JSONArray());
        }
        if (commentCount > 0) {
            boolean bounty = post.getIntValue("type") == 0;
            List<JSONObject> latest = answers(bounty ? "participation" : "questions", id, true);
            if (!latest.isEmpty()) {
                v.put(bounty ? "buyPostPartake" : "salePostQuiz", latest.subList(0, Math.min(commentCount, latest.size())));
            }
        }
        return v;
    }

    /** The author of a post, answer, question or reply as the app shows it. */
    static JSONObject user(long id) throws ApiError {
        JSONObject u = Db.user(id);
        JSONObject user = new JSONObject();
        user.put("id", id);
        user.put("nickname", u.getString("nickname"));
        user.put("avatarUrl", u.getString("avatarUrl"));
        user.put("gender", u.getIntValue("gender"));
        user.put("age", u.getIntValue("age"));
        user.put("realNameAuthenticated", u.getBooleanValue("isRealNameAuthenticated"));
        return user;
    }

    /** The answers ("participation") or questions of a post, each with its author and replies. */
    private static List<JSONObject> answers(String kind, long postId, boolean newestFirst) throws ApiError {
        List<JSONObject> rows = Db.where(kind.equals("participation") ? "participations" : "questions", r -> r.getLongValue("postId") == postId);
        Comparator<JSONObject> byTime = Comparator.comparingLong(r -> r.getLongValue("createTime"));
        rows.sort(newestFirst ? byTime.reversed() : byTime);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) {
            JSONObject a = withUser(r);
            List<JSONObject> comments = new ArrayList<>();
            for (JSONObject reply : Db.where("replies", x -> kind.equals(x.getString("targetType")) && x.getLongValue("targetId") == r.getLongValue("id"))) {
                comments.add(withUser(reply));
            }
            a.put("comments", comments);
            out.add(a);
        }
        return out;
    }

    private static JSONObject withUser(JSONObject row) throws ApiError {
        JSONObject a = (JSONObject) row.clone();
        a.put("user", user(row.getLongValue("userId")));
        return a;
    }

    /** An answer, question or reply from the call: text, voice, video and pictures; text or voice needed. */
    private static JSONObject answer(Call c, long postId, String imagesField) throws ApiError {
        JSONObject row = media(c, imagesField);
        if (empty(row.getString("content")) && empty(row.getString("audioUrl"))) throw new ApiError(29, "发布内容不能为空");
        row.put("postId", postId);
        row.put("userId", c.uid());
        return row;
    }

    private static JSONObject media(Call c, String imagesField) {
        JSONObject row = new JSONObject();
        row.put("content", c.p.getString("content"));
        row.put("audioUrl", c.p.getString("audioUrl"));
        row.put("audioLength", c.p.getIntValue("audioLength"));
        row.put("videoUrl", c.p.getString("videoUrl"));
        row.put("videoThumbnailUrl", c.p.getString("videoThumbnailUrl"));
        JSONArray images = new JSONArray();
        JSONArray keys = c.p.getJSONArray("imageUrls");
        if (keys != null) {
            for (Object key : keys) images.add(new JSONObject().fluentPut("imageUrl", key));
        }
        row.put(imagesField, images);
        return row;
    }

    /** posts/buy (type 0: pays the reward now) and posts/sale (type 1). */
    private static Object publish(Call c, int type) throws ApiError {
        JSONObject author = c.user();
        JSONObject row = media(c, "postsImage");
        if (type == 1 && empty(c.p.getString("description"))) throw new ApiError(29, "发布内容不能为空");
        if (empty(row.getString("content")) && empty(row.getString("audioUrl"))) throw new ApiError(29, "发布内容不能为空");
        BigDecimal price;
        try {
            price = new BigDecimal(c.need("price")).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            throw new ApiError(4, "参数值未通过校验");
        }
        if (price.signum() <= 0) throw new ApiError(4, "参数值未通过校验");
        row.put("userId", author.getLongValue("id"));
        row.put("type", type);
        row.put("description", c.p.getString("description"));
        row.put("price", price);
        row.put("vipPrice", price);
        row.put("payType", c.p.getIntValue("payType"));
        double lat = c.p.getDoubleValue("latitude");
        double lng = c.p.getDoubleValue("longitude");
        row.put("latitude", lat);
        row.put("longitude", lng);
        row.put("city", lat == 0 && lng == 0 ? "" : nearestDistrict(lat, lng));
        row.put("hasAudio", !empty(row.getString("audioUrl")));
        row.put("hasVideo", !empty(row.getString("videoUrl")));
        row.put("hasImage", !row.getJSONArray("postsImage").isEmpty());
        row.put("isAdoptionsConfirmed", "false");
        long now = System.currentTimeMillis();
        row.put("createTime", now);
        if (type == 1) {
            // no review desk here: a sale passes review (0 refused, 1 passed, 2 waiting) as it is published
            row.put("reviewStatus", 1);
        } else {
            row.put("expiryDate", now + BOUNTY_MILLIS);
            pay(author, price, c.p.getIntValue("payType") == 0, RECORD_BOUNTY_PAY, "发布抢单悬赏");
        }
        return new JSONObject().fluentPut("id", Db.insert("posts", row).getLongValue("id"));
    }

    /**
     * Pays from the phone-bill balance (WalletRoutes' "callBalance", its records marked account
     * "call") when call is asked and it covers the amount, else from the balance (Db.credit, 19
     * when short), as the app falls back to the wallet when the phone bill is short.
     */
    private static void pay(JSONObject user, BigDecimal amount, boolean call, int type, String remark) throws ApiError {
        synchronized (Db.class) {
            BigDecimal callBalance = user.getBigDecimal("callBalance") == null ? BigDecimal.ZERO : user.getBigDecimal("callBalance");
            if (call && callBalance.compareTo(amount) >= 0) {
                user.put("callBalance", callBalance.subtract(amount));
                JSONObject record = new JSONObject();
                record.put("userId", user.getLongValue("id"));
                record.put("amount", amount.negate());
                record.put("type", type);
                record.put("remark", remark);
                record.put("account", "call");
                Db.insert("records", record);
                return;
            }
        }
        Db.credit(user, amount.negate(), type, remark);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The post of the {id} segment. */
    private static JSONObject post(Call c) throws ApiError {
        return Db.byId("posts", c.varLong("id"), c.p.getIntValue("type") == 1 ? 15 : 16, "帖子不存在");
    }

    /** The post of the {id} segment, which must be of the type (0 bounty, 1 sale). */
    private static JSONObject post(Call c, int type) throws ApiError {
        long id = c.varLong("id");
        JSONObject post = Db.first("posts", r -> r.getLongValue("id") == id && r.getIntValue("type") == type);
        if (post == null) throw type == 1 ? new ApiError(15, "卖单不存在") : new ApiError(16, "抢单不存在");
        return post;
    }

    /** The caller's own bounty of the {id} segment. */
    private static JSONObject own(Call c) throws ApiError {
        JSONObject post = post(c, 0);
        if (post.getLongValue("userId") != c.uid()) throw new ApiError(33, "用户id不匹配");
        return post;
    }

    static boolean bought(JSONObject post, long userId) {
        return Db.first("purchases", r -> r.getLongValue("postId") == post.getLongValue("id") && r.getLongValue("userId") == userId) != null;
    }

    private static boolean evaluated(JSONObject post, long userId) {
        return Db.first("evaluations", r -> r.getLongValue("postId") == post.getLongValue("id") && r.getLongValue("userId") == userId) != null;
    }

    /** Evaluation filter: "0" good (4-5 stars), "1" middle (3), "2" bad (1-2), else all. */
    private static boolean ofType(int stars, String type) {
        if ("0".equals(type)) return stars >= 4;
        if ("1".equals(type)) return stars == 3;
        if ("2".equals(type)) return stars <= 2;
        return true;
    }

    /** The districts of districts.txt (lines "addressCode name longitude latitude"), numbered from 1. */
    static List<JSONObject> districts() throws ApiError {
        List<JSONObject> list = new ArrayList<>();
        for (String line : text("districts.txt").split("\n")) {
            String[] f = line.trim().split("\\s+");
            if (f.length < 4) continue;
            JSONObject d = new JSONObject();
            d.put("id", list.size() + 1);
            d.put("addressCode", Long.parseLong(f[0]));
            d.put("name", f[1]);
            d.put("longitude", Double.parseDouble(f[2]));
            d.put("latitude", Double.parseDouble(f[3]));
            list.add(d);
        }
        return list;
    }

    static String nearestDistrict(double lat, double lng) throws ApiError {
        String best = "";
        double bestDistance = Double.MAX_VALUE;
        for (JSONObject d : districts()) {
            double distance = MessageRoutes.distance(lat, lng, d.getDoubleValue("latitude"), d.getDoubleValue("longitude"));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = d.getString("name");
            }
        }
        return best;
    }

    /** A data file shipped beside this class in stubs/backend/ (the server runs from the project folder). */
    static String text(String name) throws ApiError {
        try {
            return new String(Files.readAllBytes(Paths.get("stubs", "backend", name)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new ApiError(3, "后台系统异常");
        }
    }
}
