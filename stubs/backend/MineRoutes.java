/* Part of the stand-in for the app's backend server (see BackendServer). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * The mine tab: the signed-in user's info, profile, passwords, verifications, becoming an
 * answerer, their posts, the teacher they bind and the app's versions. Fields of a user row kept
 * here: nickname, gender (1 man, 0 woman), avatarUrl, birthday (yyyy-MM-dd) and the age it gives,
 * job, password, paymentPassword, inviterId (the teacher), isRealNameAuthenticated and
 * remarkStatus (the real-name application: -1 none, 0 refused, 1 passed, 2 under review),
 * isZhimaAuthenticated; an answerer has role 1, ability {voiceCallPrice, videoCallPrice,
 * phoneNumberPrice, description}, userTags [{id, name, color}], systemTags [{id, name}] and
 * abilityImage [{id, imageUrl}]. Read here, kept by other areas: level, isVip, vipExpiryTime
 * (milliseconds). Tables:
 * - authentications: userId, certNumber, certFrontImageUrl, certBackImageUrl, certHeadImageUrl,
 *   type, status (as remarkStatus). There is no review desk here: an application with a
 *   well-formed ID card number passes as it is sent.
 * - zhimaCertifications: userId, username, certNumber, bizNo ("<certNumber>-<row id>", which the
 *   identity service stand-in com.zmxy reads), passed.
 * - versions: version ("1.2.0"), url, content; the app's releases, the newest one is offered.
 */
class MineRoutes {

    /** Record type of table "records": a deleted bounty's reward paid back. */
    static final int RECORD_BOUNTY_REFUND = 15;

    /** Social platforms as the app numbers them. */
    static final int PLATFORM_WECHAT = 0;
    static final int PLATFORM_QQ = 1;
    static final int PLATFORM_WEIBO = 2;

    static void register(BackendServer s) {
        s.get("user/info", c -> info(c.user()));
        s.post("profile/init", c -> {
            JSONObject user = c.user();
            String nickname = c.need("nickname");
            String gender = c.need("gender");
            if (!gender.equals("0") && !gender.equals("1")) throw new ApiError(4, "参数值未通过校验");
            String birthday = c.p.getString("birthday");
            int age = 0;
            if (!empty(birthday)) {
                if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) throw new ApiError(4, "参数值未通过校验");
                age = age(birthday);
            }
            synchronized (Db.class) {
                user.put("nickname", nickname);
                user.put("gender", Integer.parseInt(gender));
                // no picture given keeps the avatar the user has
                if (!empty(c.p.getString("avatarUrl"))) user.put("avatarUrl", c.p.getString("avatarUrl"));
                if (!empty(birthday)) {
                    user.put("birthday", birthday);
                    user.put("age", age);
                }
                if (c.p.containsKey("job")) user.put("job", c.p.getString("job"));
            }
            return null;
        });
        s.post("password/change", c -> {
            JSONObject user = c.user();
            String password = c.need("password");
            String newPassword = c.need("newPassword");
            if (!password.equals(user.getString("password"))) throw new ApiError(11, "用户密码错误");
            if (newPassword.equals(password)) throw new ApiError(17, "新密码与旧密码不能一致");
            user.put("password", newPassword);
            return null;
        });
        // Setting, changing and recovering a payment password all send the new one with the SMS
        // code sent to the user's phone.
        s.post("payment-password/init", c -> {
            JSONObject user = c.user();
            Db.checkCode(user.getString("phone"), c.need("verificationCode"));
            user.put("paymentPassword", c.need("payPassword"));
            return null;
        });
        s.post("payment-password/change/verification-code/send", c -> {
            Db.sendCode(c.user().getString("phone"));
            return null;
        });
        s.get("payment-password/check", c -> {
            JSONObject user = c.user();
            String paymentPassword = user.getString("paymentPassword");
            if (empty(paymentPassword)) throw new ApiError(57, "请先设置支付密码");
            if (!paymentPassword.equals(c.p.getString("password"))) throw new ApiError(57, "支付密码输入错误");
            return null;
        });
        s.post("user/authentication", c -> {
            JSONObject user = c.user();
            String certNumber = c.need("certNumber");
            JSONObject row = new JSONObject();
            row.put("userId", user.getLongValue("id"));
            row.put("certNumber", certNumber);
            row.put("certFrontImageUrl", c.need("certFrontImageUrl"));
            row.put("certBackImageUrl", c.need("certBackImageUrl"));
            row.put("certHeadImageUrl", c.need("certHeadImageUrl"));
            row.put("type", c.p.getIntValue("type"));
            if (user.getBooleanValue("isRealNameAuthenticated")) throw new ApiError(2, "已经实名认证");
            boolean passed = certNumber.matches("\\d{17}[0-9Xx]");
            row.put("status", passed ? 1 : 0);
            synchronized (Db.class) {
                Db.insert("authentications", row);
                user.put("remarkStatus", passed ? 1 : 0);
                user.put("isRealNameAuthenticated", passed);
            }
            return null;
        });
        s.get("user/certification", c -> {
            JSONObject user = c.user();
            JSONObject row = new JSONObject();
            row.put("userId", user.getLongValue("id"));
            row.put("username", c.need("username"));
            row.put("certNumber", c.need("certNumber"));
            row.put("passed", false);
            synchronized (Db.class) {
                Db.insert("zhimaCertifications", row);
                row.put("bizNo", row.getString("certNumber") + "-" + row.getLongValue("id"));
            }
            return new JSONObject().fluentPut("biz", row.getString("bizNo"));
        });
        s.post("user/callBack", c -> {
            JSONObject user = c.user();
            String bizNo = c.need("biz_no");
            JSONObject row = Db.first("zhimaCertifications", r -> bizNo.equals(r.getString("bizNo"))
                    && r.getLongValue("userId") == user.getLongValue("id"));
            if (row == null) throw new ApiError(2, "参数值非法");
            if (c.p.getBooleanValue("passed")) {
                synchronized (Db.class) {
                    row.put("passed", true);
                    user.put("isZhimaAuthenticated", true);
                }
            }
            return null;
        });
        s.post("answerers/application", c -> {
            JSONObject user = c.user();
            if (user.getIntValue("role") == 1) throw new ApiError(43, "用户角色非法");
            JSONObject ability = ability(c);
            JSONArray systemTags = systemTags(c.p.getJSONArray("systemTagIds"));
            synchronized (Db.class) {
                user.put("ability", ability);
                user.put("systemTags", systemTags);
                user.put("userTags", addCustomTags(new JSONArray(), c.p.getJSONArray("customTags")));
                user.put("abilityImage", addImages(new JSONArray(), c.p.getJSONArray("imageUrls")));
                user.put("role", 1);
            }
            return null;
        });
        // The app deletes every tag and picture it loaded and adds back what the screen holds.
        s.post("user/answerer-info/update", c -> {
            JSONObject user = c.user();
            if (user.getIntValue("role") != 1) throw new ApiError(43, "用户角色非法");
            JSONObject ability = ability(c);
            JSONArray added = systemTags(c.p.getJSONArray("addSystemTagIds"));
            synchronized (Db.class) {
                JSONArray systemTags = without(user.getJSONArray("systemTags"), c.p.getJSONArray("deleteSystemTagIds"));
                for (int i = 0; i < added.size(); i++) {
                    long tagId = added.getJSONObject(i).getLongValue("id");
                    if (without(systemTags, new JSONArray().fluentAdd(tagId)).size() == systemTags.size()) {
                        systemTags.add(added.getJSONObject(i));
                    }
                }
                user.put("ability", ability);
                user.put("systemTags", systemTags);
                user.put("userTags", addCustomTags(without(user.getJSONArray("userTags"), c.p.getJSONArray("deleteCustomTagIds")),
                        c.p.getJSONArray("addCustomTags")));
                user.put("abilityImage", addImages(without(user.getJSONArray("abilityImage"), c.p.getJSONArray("deleteImageIds")),
                        c.p.getJSONArray("addImageUrls")));
            }
            return null;
        });
        // type 0: the bounties the user answered; 1: the sales the user bought.
        s.get("participated-posts", c -> {
            JSONObject user = c.user();
            long me = user.getLongValue("id");
            int type = c.p.getIntValue("type");
            List<JSONObject> rows = Db.where("posts", r -> r.getIntValue("type") == type && (type == 0
                    ? Db.first("participations", p -> p.getLongValue("postId") == r.getLongValue("id") && p.getLongValue("userId") == me) != null
                    : PostRoutes.bought(r, me)));
            return posts(c, rows, user);
        });
        // A user's posts, of the "type" asked (none: both).
        s.get("users/{id}/posts", c -> {
            JSONObject viewer = c.user();
            long id = Db.user(c.varLong("id")).getLongValue("id");
            String type = c.p.getString("type");
            return posts(c, Db.where("posts", r -> r.getLongValue("userId") == id
                    && (empty(type) || type.equals(r.getString("type")))), viewer);
        });
        // Only a post nobody answered or bought can go; a bounty's reward goes back to its author.
        s.post("posts/{id}/delete", c -> {
            JSONObject user = c.user();
            JSONObject post = Db.byId("posts", c.varLong("id"), 2, "参数值非法");
            long id = post.getLongValue("id");
            if (post.getLongValue("userId") != user.getLongValue("id")) throw new ApiError(33, "用户id不匹配");
            synchronized (Db.class) {
                if (Db.first("participations", r -> r.getLongValue("postId") == id) != null
                        || Db.first("purchases", r -> r.getLongValue("postId") == id) != null) {
                    throw new ApiError(95, "圈钱已经被参与不能删除");
                }
                if (post.getIntValue("type") == 0) {
                    Db.credit(user, post.getBigDecimal("price"), RECORD_BOUNTY_REFUND, "删除抢单退回悬赏");
                }
                Db.table("posts").remove(post);
            }
            return null;
        });
        // The invitation code is the teacher's phone number.
        s.post("user/invitation-code/bind", c -> {
            JSONObject user = c.user();
            String phone = c.need("phone");
            if (phone.equals(user.getString("phone"))) throw new ApiError(34, "邀请码手机号与自己手机号不能相同");
            JSONObject teacher = Db.first("users", r -> phone.equals(r.getString("phone")));
            if (teacher == null) throw new ApiError(10, "用户不存在");
            synchronized (Db.class) {
                if (user.get("inviterId") != null) throw new ApiError(2, "已经绑定过师父");
                user.put("inviterId", teacher.getLongValue("id"));
            }
            return null;
        });
        s.post("user/social-media-accounts/{platform}", c -> {
            JSONObject user = c.user();
            int platform = Integer.parseInt(c.var("platform"));
            String openId = c.need("openId");
            SessionRoutes.bindSocialAccount(user, platform, openId);
            return null;
        });
        // The newest release when it is newer than the app's "version", else an empty url.
        s.get("version", c -> {
            String version = c.p.getString("version");
            JSONObject newest = null;
            for (JSONObject r : Db.where("versions", r -> true)) {
                if (newest == null || compare(r.getString("version"), newest.getString("version")) > 0) newest = r;
            }
            if (newest == null || compare(newest.getString("version"), version) <= 0) {
                return new JSONObject().fluentPut("url", "");
            }
            JSONObject answer = new JSONObject();
            answer.put("version", newest.getString("version"));
            answer.put("url", newest.getString("url"));
            answer.put("content", newest.getString("content"));
            return answer;
        });
    }

    /** The user as user/info answers: the row without its secrets, with counts and states. */
    private static JSONObject info(JSONObject user) {
        long id = user.getLongValue("id");
        JSONObject info;
        synchronized (Db.class) {
            info = (JSONObject) user.clone();
        }
        for (String secret : new String[]{"password", "paymentPassword", "token", "publicKey", "deviceId", "neteaseImToken"}) {
            info.remove(secret);
        }
        info.put("truePhone", user.getString("phone"));
        info.put("followersCount", Db.where("follows", r -> r.getLongValue("toUserId") == id).size());
        info.put("followingCount", Db.where("follows", r -> r.getLongValue("userId") == id).size());
        info.put("isVip", user.getBooleanValue("isVip")
                && (user.getLongValue("vipExpiryTime") == 0 || user.getLongValue("vipExpiryTime") > System.currentTimeMillis()));
        info.put("isSetPaymentPassword", !empty(user.getString("paymentPassword")));
        info.put("bindMaster", user.get("inviterId") != null);
        info.put("remarkStatus", user.containsKey("remarkStatus") ? user.getIntValue("remarkStatus") : -1);
        info.put("bindWeChat", bound(id, PLATFORM_WECHAT));
        info.put("bindQQ", bound(id, PLATFORM_QQ));
        info.put("bindWeibo", bound(id, PLATFORM_WEIBO));
        return info;
    }

    private static boolean bound(long userId, int platform) {
        return Db.first("socialAccounts", r -> r.getLongValue("userId") == userId && r.getIntValue("platform") == platform) != null;
    }

    /** A page of posts, newest first, each as the viewer sees it (PostRoutes.view), as MyBuyBean. */
    private static JSONObject posts(Call c, List<JSONObject> rows, JSONObject viewer) throws ApiError {
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createTime")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject r : c.page(rows)) list.add(PostRoutes.view(r, viewer, 0));
        return new JSONObject().fluentPut("list", list);
    }

    private static JSONObject ability(Call c) throws ApiError {
        JSONObject ability = new JSONObject();
        for (String price : new String[]{"voiceCallPrice", "videoCallPrice", "phoneNumberPrice"}) {
            BigDecimal value = c.p.getBigDecimal(price);
            if (value == null || value.signum() < 0) throw new ApiError(4, "参数值未通过校验");
            ability.put(price, value);
        }
        ability.put("description", c.need("description"));
        return ability;
    }

    /** The system tags of the ids, as {id, name}; an unknown id is refused. */
    private static JSONArray systemTags(JSONArray ids) throws ApiError {
        JSONArray tags = new JSONArray();
        if (ids == null) return tags;
        for (int i = 0; i < ids.size(); i++) {
            long tagId = ids.getLongValue(i);
            JSONObject tag = null;
            for (JSONObject r : PhoneBookRoutes.systemTags()) if (r.getLongValue("id") == tagId) tag = r;
            if (tag == null) throw new ApiError(2, "参数值非法");
            tags.add(new JSONObject().fluentPut("id", tagId).fluentPut("name", tag.getString("name")));
        }
        return tags;
    }

    /** The entries whose id is not one of the ids. */
    private static JSONArray without(JSONArray entries, JSONArray ids) {
        JSONArray out = new JSONArray();
        if (entries == null) return out;
        for (int i = 0; i < entries.size(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            boolean drop = false;
            for (int j = 0; ids != null && j < ids.size(); j++) drop |= ids.getLongValue(j) == entry.getLongValue("id");
            if (!drop) out.add(entry);
        }
        return out;
    }

    private static JSONArray addCustomTags(JSONArray tags, JSONArray added) {
        for (int i = 0; added != null && i < added.size(); i++) {
            JSONObject tag = added.getJSONObject(i);
            tags.add(new JSONObject().fluentPut("id", nextId(tags)).fluentPut("name", tag.getString("name")).fluentPut("color", tag.getIntValue("color")));
        }
        return tags;
    }

    private static JSONArray addImages(JSONArray images, JSONArray keys) {
        for (int i = 0; keys != null && i < keys.size(); i++) {
            images.add(new JSONObject().fluentPut("id", nextId(images)).fluentPut("imageUrl", keys.getString(i)));
        }
        return images;
    }

    /** An id for a new entry of the user's list: one more than the highest there. */
    private static long nextId(JSONArray entries) {
        long max = 0;
        for (int i = 0; i < entries.size(); i++) max = Math.max(max, entries.getJSONObject(i).getLongValue("id"));
        return max + 1;
    }

    /** Whole years from the birthday (yyyy-MM-dd) to today. */
    private static int age(String birthday) {
        Calendar now = Calendar.getInstance();
        int year = Integer.parseInt(birthday.substring(0, 4));
        int monthDay = Integer.parseInt(birthday.substring(5, 7)) * 100 + Integer.parseInt(birthday.substring(8, 10));
        int age = now.get(Calendar.YEAR) - year;
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) age--;
        return Math.max(0, age);
    }

    /** Compares dotted version names number by number ("1.10" after "1.9"); null is lowest. */
    static int compare(String a, String b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int xi = i < x.length ? parse(x[i]) : 0;
            int yi = i < y.length ? parse(y[i]) : 0;
            if (xi != yi) return Integer.compare(xi, yi);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
