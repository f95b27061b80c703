/* Part of the stand-in for the app's backend server (see BackendServer). */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * The stand-in's data, in memory: tables of JSON rows, each row with a unique "id". Users are the
 * rows of table "users"; their "balance" is kept here so that every area pays from one purse.
 */
public class Db {

    private static final Map<String, List<JSONObject>> tables = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong(1000);
    /** Seconds a token lives. */
    public static long tokenSeconds = 7200;

    public static synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the row under a new id and returns it. */
    public static synchronized JSONObject insert(String table, JSONObject row) {
        row.put("id", ids.incrementAndGet());
        row.putIfAbsent("createTime", System.currentTimeMillis());
        table(table).add(row);
        return row;
    }

    public static synchronized List<JSONObject> where(String table, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(table)) if (test.test(row)) out.add(row);
        return out;
    }

    public static synchronized JSONObject first(String table, Predicate<JSONObject> test) {
        for (JSONObject row : table(table)) if (test.test(row)) return row;
        return null;
    }

    /** The row with that id, or code (with msg) when there is none. */
    public static JSONObject byId(String table, long id, int code, String msg) throws ApiError {
        JSONObject row = first(table, r -> r.getLongValue("id") == id);
        if (row == null) throw new ApiError(code, msg);
        return row;
    }

    public static JSONObject user(long id) throws ApiError {
        return byId("users", id, 10, "用户不存在");
    }

    /** A token as the app reads it: three dot-separated parts, the middle one Base64 JSON with userId and exp (seconds). */
    public static String token(long userId) {
        JSONObject payload = new JSONObject();
        payload.put("userId", userId);
        payload.put("exp", System.currentTimeMillis() / 1000 + tokenSeconds);
        payload.put("jti", ids.incrementAndGet());
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String token = enc.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + enc.encodeToString(payload.toJSONString().getBytes(StandardCharsets.UTF_8)) + "."
                + enc.encodeToString(Long.toString(ids.incrementAndGet()).getBytes(StandardCharsets.UTF_8));
        synchronized (Db.class) {
            JSONObject user = first("users", r -> r.getLongValue("id") == userId);
            if (user != null) user.put("token", token);
        }
        return token;
    }

    /** The user whose current token this is: 22 when no user holds it, 21 when it has expired. */
    public static JSONObject userByToken(String token) throws ApiError {
        JSONObject user = token == null || token.isEmpty() ? null : first("users", r -> token.equals(r.getString("token")));
        if (user == null) throw new ApiError(22, "token无效");
        JSONObject payload = JSON.parseObject(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8));
        if (payload.getLongValue("exp") < System.currentTimeMillis() / 1000) throw new ApiError(21, "token过期");
        return user;
    }

    public static BigDecimal balance(JSONObject user) {
        BigDecimal b = user.getBigDecimal("balance");
        return b == null ? BigDecimal.ZERO : b;
    }

    /**
     * Adds amount (negative to pay) to the user's balance and keeps a record of it in table
     * "records" (userId, amount, type, remark); never goes below zero (code 19).
     */
    public static synchronized JSONObject credit(JSONObject user, BigDecimal amount, int type, String remark) throws ApiError {
        BigDecimal after = balance(user).add(amount);
        if (after.signum() < 0) throw new ApiError(19, "余额不足");
        user.put("balance", after);
        JSONObject record = new JSONObject();
        record.put("userId", user.getLongValue("id"));
        record.put("amount", amount);
        record.put("type", type);
        record.put("remark", remark);
        return insert("records", record);
    }

    private static final Map<String, String> codes = new ConcurrentHashMap<>();

    /** Makes a verification code for the phone, prints it (a real server sends it by SMS) and keeps it. */
    public static String sendCode(String phone) {
        String code = String.format("%04d", (int) (Math.random() * 10000));
        codes.put(phone, code);
        System.out.println("verification code for " + phone + ": " + code);
        return code;
    }

    /** The code last sent to the phone and not yet used (what its owner reads in the SMS). */
    public static String codeSentTo(String phone) {
        return codes.get(phone);
    }

    /** Checks the code sent to the phone; a code is good for one check only (else code 6). */
    public static void checkCode(String phone, String code) throws ApiError {
        if (code == null || !code.equals(codes.get(phone))) throw new ApiError(6, "验证码错误");
        codes.remove(phone);
    }

    /** Empties every table (tests that need a clean slate). */
    public static synchronized void clear() {
        tables.clear();
    }
}
