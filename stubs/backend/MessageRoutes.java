/* Part of the stand-in for the app's backend server (see BackendServer). */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The messages tab: fans, follows, income notices, system notifications, nearby users and the
 * position users post.
 * - follows (userId = follower, toUserId = followed, createTime, seen): a fan is new while its
 *   follow is not seen; POST followers/new marks them seen.
 * - records (written by Db.credit: userId, amount, type, remark, createTime; seen): the income
 *   notices; listing them (POST balance/records/bill) marks them seen.
 * - notifications (userId, title, content, toPage, bizId, createTime; seen): rows any area may
 *   insert; toPage is the screen the app opens for it (SystemMessageListActivity: "0" text,
 *   "1"/"4"/"5"/"6" a sale post, "2"/"3" a bounty post, "9" the evaluations of user bizId, "10"
 *   the fans; empty for plain text) and bizId the id that screen shows. Listing them marks them
 *   seen.
 * - a user's last position: latitude, longitude on the user row.
 */
class MessageRoutes {

    /** How long a follow made by someone the user follows counts as news. */
    static final long FRIEND_FOLLOW_NEW_MS = 24L * 3600 * 1000;

    static void register(BackendServer s) {
        s.get("followers/new", c -> {
            long me = c.uid();
            return list(c, cards(c.user(), follows(r -> r.getLongValue("toUserId") == me && !r.getBooleanValue("seen"), "userId")));
        });
        // The fans list posts here for its next page: the user has seen the fans.
        s.post("followers/new", c -> {
            long me = c.uid();
            synchronized (Db.class) {
                for (JSONObject follow : Db.where("follows", r -> r.getLongValue("toUserId") == me)) {
                    follow.put("seen", true);
                }
            }
            return list(c, cards(c.user(), follows(r -> r.getLongValue("toUserId") == me, "userId")));
        });
        s.get("user/followers", c -> {
            long me = c.uid();
            return list(c, cards(c.user(), follows(r -> r.getLongValue("toUserId") == me, "userId")));
        });
        s.get("following/users", c -> {
            long me = c.uid();
            return list(c, cards(c.user(), follows(r -> r.getLongValue("userId") == me, "toUserId")));
        });
        s.get("following/answerers", c -> {
            long me = c.uid();
            List<JSONObject> answerers = new ArrayList<>();
            for (JSONObject user : cards(c.user(), follows(r -> r.getLongValue("userId") == me, "toUserId"))) {
                if (user.getIntValue("role") == 1) answerers.add(user);
            }
            return new JSONObject().fluentPut("list", answerers);
        });
        // Users that the people the user follows have followed lately (not the user).
        s.get("followings/followings/new", c -> {
            long me = c.uid();
            Set<Long> mine = new LinkedHashSet<>(follows(r -> r.getLongValue("userId") == me, "toUserId"));
            long since = System.currentTimeMillis() - FRIEND_FOLLOW_NEW_MS;
            List<Long> followed = follows(r -> mine.contains(r.getLongValue("userId"))
                    && r.getLongValue("toUserId") != me && r.getLongValue("createTime") >= since, "toUserId");
            return list(c, cards(c.user(), new ArrayList<>(new LinkedHashSet<>(followed))));
        });
        s.get("balance/records/new", c -> {
            long me = c.uid();
            return count(Db.where("records", r -> r.getLongValue("userId") == me && !r.getBooleanValue("seen")).size());
        });
        s.post("balance/records/bill", c -> {
            long me = c.uid();
            List<JSONObject> records = newestFirst(Db.where("records", r -> r.getLongValue("userId") == me));
            synchronized (Db.class) {
                for (JSONObject record : records) record.put("seen", true);
            }
            return list(c, records);
        });
        s.get("userNotifications/new/count", c -> {
            long me = c.uid();
            return count(Db.where("notifications", r -> r.getLongValue("userId") == me && !r.getBooleanValue("seen")).size());
        });
        s.get("userNotifications", c -> {
            long me = c.uid();
            List<JSONObject> notifications = newestFirst(Db.where("notifications", r -> r.getLongValue("userId") == me));
            synchronized (Db.class) {
                for (JSONObject notification : notifications) notification.put("seen", true);
            }
            return list(c, notifications);
        });
        // The other users whose last position is within radius metres of the point, nearest first.
        s.get("users/nearby", c -> {
            long me = c.uid();
            double lat = Double.parseDouble(c.need("latitude"));
            double lng = Double.parseDouble(c.need("longitude"));
            double radius = Double.parseDouble(c.need("radius"));
            List<JSONObject> near = new ArrayList<>();
            for (JSONObject user : Db.where("users", r -> r.getLongValue("id") != me && r.get("latitude") != null && r.get("longitude") != null)) {
                double d = distance(lat, lng, user.getDoubleValue("latitude"), user.getDoubleValue("longitude"));
                if (d <= radius) {
                    JSONObject row = PhoneBookRoutes.summary(user, null);
                    row.put("radius", d);
                    row.put("latitude", user.get("latitude"));
                    row.put("longitude", user.get("longitude"));
                    near.add(row);
                }
            }
            near.sort(Comparator.comparingDouble(r -> r.getDoubleValue("radius")));
            return list(c, near);
        });
        s.post("geo-coordinate/update", c -> {
            JSONObject user = c.user();
            double lat = Double.parseDouble(c.need("latitude"));
            double lng = Double.parseDouble(c.need("longitude"));
            synchronized (Db.class) {
                user.put("latitude", lat);
                user.put("longitude", lng);
            }
            return null;
        });
    }

    /** The ids in column of the matching follows, the latest follow first. */
    private static List<Long> follows(Predicate<JSONObject> test, String column) {
        List<Long> ids = new ArrayList<>();
        for (JSONObject follow : newestFirst(Db.where("follows", test))) ids.add(follow.getLongValue(column));
        return ids;
    }

    /** The users as others see them (PhoneBookRoutes.summary), with their distance from me. */
    private static List<JSONObject> cards(JSONObject me, List<Long> ids) throws ApiError {
        List<JSONObject> out = new ArrayList<>();
        for (long id : ids) out.add(PhoneBookRoutes.summary(Db.user(id), me));
        return out;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createTime")).thenComparingLong(r -> r.getLongValue("id")).reversed());
        return rows;
    }

    private static JSONObject list(Call c, List<JSONObject> rows) {
        return new JSONObject().fluentPut("list", c.page(rows));
    }

    private static JSONObject count(int n) {
        return new JSONObject().fluentPut("count", n);
    }

    /** Metres between two points on the earth. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
