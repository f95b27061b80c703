package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules the wallet endpoints rest on. */
public class WalletRoutesTest {

    private final BackendServer server = new BackendServer();

    @Test
    public void aTopUpIsCreditedOnlyByItsProvidersNoticeAndOnlyOnce() throws Exception {
        JSONObject me = user("Tom", "0");
        JSONObject order = (JSONObject) server.dispatch("POST", "balance/android/top-up", token(me).fluentPut("amount", "1,000.50").fluentPut("provider", 0));
        assertEquals(0, Db.balance(me).signum());
        String notice = order.getString("prepayid").substring(order.getString("prepayid").indexOf("/api/") + "/api/".length());
        assertTrue(order.getString("ticket").contains("total_amount=1000.50"));
        assertTrue(order.getString("ticket").contains("notify_url="));

        assertError(26, "POST", notice.substring(0, notice.lastIndexOf('/')) + "/forged", new JSONObject());
        assertEquals(0, Db.balance(me).signum());
        server.dispatch("POST", notice, new JSONObject());
        server.dispatch("POST", notice, new JSONObject());
        assertEquals(0, new BigDecimal("1000.50").compareTo(Db.balance(me)));
        assertEquals(1, Db.where("records", r -> r.getLongValue("userId") == me.getLongValue("id")).size());
    }

    @Test
    public void aWithdrawalNeedsTheAccountAtLeastOneYuanAndEnoughBalance() throws Exception {
        JSONObject me = user("Uma", "30");
        assertError(4, "POST", "withdraw-applications", token(me).fluentPut("amount", "10").fluentPut("accountType", 1));
        me.put("debitCard", new JSONObject().fluentPut("cardNumber", "6217000011112222"));
        assertError(4, "POST", "withdraw-applications", token(me).fluentPut("amount", "0.5").fluentPut("accountType", 1));
        assertError(19, "POST", "withdraw-applications", token(me).fluentPut("amount", "30.01").fluentPut("accountType", 1));
        assertNull(Db.first("withdrawals", r -> r.getLongValue("userId") == me.getLongValue("id")));

        server.dispatch("POST", "withdraw-applications", token(me).fluentPut("amount", "30").fluentPut("accountType", 1));
        assertEquals(0, Db.balance(me).signum());
        JSONObject records = (JSONObject) server.dispatch("GET", "balance/records", token(me).fluentPut("type", "1"));
        assertEquals("-30.00", records.getJSONArray("list").getJSONObject(0).getString("androidBalanceChange"));
        assertFalse(records.getBooleanValue("hasMore"));
    }

    @Test
    public void aMembershipPaysItsInvitersCashbackThatArrivesWhenTheyAreMembers() throws Exception {
        JSONObject top = user("Ann", "0").fluentPut("isVip", true);
        JSONObject mid = user("Bob", "10").fluentPut("inviterId", top.getLongValue("id"));
        JSONObject low = user("Cat", "0").fluentPut("inviterId", mid.getLongValue("id"));
        JSONObject buyer = user("Dan", "150").fluentPut("inviterId", low.getLongValue("id"));

        server.dispatch("POST", "user/newmembership", token(buyer).fluentPut("type", "1"));
        assertTrue(buyer.getBooleanValue("isVip"));
        assertEquals(0, new BigDecimal("50").compareTo(Db.balance(buyer)));
        assertEquals(0, new BigDecimal("20").compareTo(pending(low)));
        assertEquals(0, new BigDecimal("10").compareTo(pending(mid)));
        assertEquals(0, new BigDecimal("5").compareTo(Db.balance(top)));
        JSONObject lowGrades = (JSONObject) server.dispatch("GET", "user/grades", token(low));
        assertEquals(1, lowGrades.getIntValue("count"));
        assertEquals(0, new BigDecimal("20").compareTo(lowGrades.getBigDecimal("income")));

        server.dispatch("POST", "user/newmembership", token(mid).fluentPut("type", "0"));
        assertEquals(0, new BigDecimal("10").compareTo(Db.balance(mid)));
        assertEquals(0, pending(mid).signum());
        assertEquals(0, new BigDecimal("7").compareTo(Db.balance(top)));
        JSONObject balance = (JSONObject) server.dispatch("GET", "balance", token(top));
        assertEquals(0, new BigDecimal("7").compareTo(balance.getJSONObject("balance").getBigDecimal("commission")));

        assertError(19, "POST", "user/newmembership", token(low).fluentPut("type", "0"));
        assertFalse(low.getBooleanValue("isVip"));
        long expiry = buyer.getLongValue("vipExpiryTime");
        buyer.put("balance", new BigDecimal("10"));
        server.dispatch("POST", "user/newmembership", token(buyer).fluentPut("type", "0"));
        assertEquals(expiry + 30L * 24 * 3600 * 1000, buyer.getLongValue("vipExpiryTime"));
    }

    @Test
    public void theTeamIsCountedByLevel() throws Exception {
        JSONObject me = user("Eve", "0");
        JSONObject a = user("Fay", "0").fluentPut("inviterId", me.getLongValue("id"));
        user("Gus", "0").fluentPut("inviterId", me.getLongValue("id"));
        JSONObject c = user("Hal", "0").fluentPut("inviterId", a.getLongValue("id"));
        user("Ivy", "0").fluentPut("inviterId", c.getLongValue("id"));
        int[] counts = new int[3];
        for (int level = 0; level < 3; level++) {
            counts[level] = ((JSONObject) server.dispatch("GET", "user/cashback/subordinates/statistics", token(me).fluentPut("teamRelation", level))).getIntValue("count");
        }
        assertEquals("[2, 1, 1]", java.util.Arrays.toString(counts));
        JSONArray second = ((JSONObject) server.dispatch("GET", "user/cashback/subordinates", token(me).fluentPut("teamRelation", "1"))).getJSONArray("list");
        assertEquals("Hal", second.getJSONObject(0).getString("nickname"));
        assertEquals(4, ((JSONObject) server.dispatch("GET", "user/cashback/brief/subordinates/membership", token(me))).getIntValue("teamSize"));
    }

    private static BigDecimal pending(JSONObject user) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject r : Db.where("cashbacks", r -> r.getLongValue("userId") == user.getLongValue("id") && r.getIntValue("status") == 0)) {
            total = total.add(r.getBigDecimal("amount"));
        }
        return total;
    }

    private static JSONObject user(String nickname, String balance) {
        JSONObject user = new JSONObject();
        user.put("phone", "139" + String.format("%08d", (long) (Math.random() * 100000000)));
        user.put("nickname", nickname);
        user.put("balance", new BigDecimal(balance));
        return Db.insert("users", user);
    }

    private static JSONObject token(JSONObject user) {
        return new JSONObject().fluentPut("token", Db.token(user.getLongValue("id")));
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
