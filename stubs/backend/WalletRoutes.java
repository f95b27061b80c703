/* Part of the stand-in for the app's backend server (see BackendServer). */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The endpoints of the wallet (see BackendServer): balances and their records, top-ups paid
 * through the billing stand-ins, withdrawals, payout accounts, memberships, and the cashback users
 * earn when the people they invited (their apprentices, three levels deep) pay.
 * Users' fields kept here: "callBalance" (the phone-bill balance beside Db's "balance"), "isVip",
 * "vipType" (0 a month, 1 a year), "vipExpiryTime" (ms), "alipayAccount" {name, account, phone},
 * "debitCard" {name, bank, cardNumber, phone}, "isSeed"; apprentices are the users whose
 * "inviterId" (set at registration) is the user.
 * Tables: "topups" (userId, amount, provider 0 Alipay / 1 WeChat, nonce, paid), "withdrawals"
 * (userId, amount, accountType 0 Alipay / 1 card, account, recordId), "cashbacks" (userId the
 * earner, fromUserId the apprentice who paid, relation 0-2 his level, kind membership/paid-chat,
 * call: paid in phone bill, remark, amount, status 0 on the road / 1 arrived). Rows of "records"
 * with account "call" are changes of the phone-bill balance.
 * A top-up credits the balance only when the payment provider (the billing stand-in) sends its
 * notice of the paid order to the address the order names (notify_url of the Alipay order
 * string, the prepay id of the WeChat request), as Alipay and WeChat notify a merchant server.
 */
class WalletRoutes {

    /** Record types of table "records". */
    static final int RECORD_TOP_UP = 1;
    static final int RECORD_WITHDRAW = 2;
    static final int RECORD_MEMBERSHIP = 3;
    static final int RECORD_CASHBACK = 4;

    /** Price and days of the membership types (0 a month, 1 a year). */
    private static final BigDecimal[] MEMBERSHIP_PRICES = {new BigDecimal("10"), new BigDecimal("100")};
    private static final int[] MEMBERSHIP_DAYS = {30, 365};
    /** The share of an apprentice's payment his inviters earn, by his level under them. */
    private static final BigDecimal[] CASHBACK_RATES = {new BigDecimal("0.2"), new BigDecimal("0.1"), new BigDecimal("0.05")};
    private static final String[] LEVEL_NAMES = {"徒弟", "徒孙", "重徒孙"};
    /** The share of chat prices that members pay. */
    static final BigDecimal MEMBER_DISCOUNT = new BigDecimal("0.8");
    private static final String ALIPAY_APP_ID = "2018000000000000";
    private static final String WECHAT_APP_ID = "wx0000000000000000";
    private static final String WECHAT_MERCHANT_ID = "1000000000";
    private static final long DAY_MS = 24L * 3600 * 1000;

    static void register(BackendServer s) {
        s.get("balance", c -> {
            JSONObject user = c.user();
            JSONObject balance = new JSONObject();
            balance.put("androidBalance", Db.balance(user));
            balance.put("callBalance", amount(user, "callBalance"));
            balance.put("iosBalance", 0);
            balance.put("commission", commission(user));
            JSONObject out = new JSONObject();
            out.put("balance", balance);
            out.put("gender", user.getLongValue("gender"));
            out.put("avatarUrl", user.getString("avatarUrl"));
            out.put("nickname", user.getString("nickname"));
            out.put("isBindAlipay", user.get("alipayAccount") != null);
            out.put("isBindDebitCard", user.get("debitCard") != null);
            return out;
        });
        // type "1": the wallet's records, "0": the phone bill's.
        s.get("balance/records", c -> {
            long me = c.uid();
            boolean call = "0".equals(c.p.getString("type"));
            List<JSONObject> rows = newestFirst(Db.where("records", r -> r.getLongValue("userId") == me
                    && "call".equals(r.getString("account")) == call));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject r : c.page(rows)) {
                String change = money(r.getBigDecimal("amount")).toPlainString();
                JSONObject item = new JSONObject();
                item.put("createTime", r.getLongValue("createTime"));
                item.put("recordType", r.getIntValue("type"));
                item.put("iosBalanceChange", 0);
                item.put("androidBalanceChange", call ? "0.00" : change);
                item.put("callBalanceChange", call ? change : "0.00");
                list.add(item);
            }
            int size = c.p.getIntValue("pageSize") <= 0 ? 10 : c.p.getIntValue("pageSize");
            JSONObject out = new JSONObject();
            out.put("hasMore", (long) Math.max(1, c.p.getIntValue("pageNum")) * size < rows.size());
            out.put("list", list);
            return out;
        });
        s.get("balance/pending", c -> {
            long me = c.uid();
            return new JSONObject().fluentPut("reward", sum(Db.where("cashbacks", r -> r.getLongValue("userId") == me && r.getIntValue("status") == 0)));
        });
        // The user's cashback of today or of all time; status "1" arrived, "0" on the road.
        s.get("balance/records/today", c -> incomes(c, true));
        s.get("balance/records/income", c -> incomes(c, false));

        s.post("balance/android/top-up", c -> {
            JSONObject user = c.user();
            BigDecimal amount = money(new BigDecimal(c.need("amount").replace(",", "")));
            if (amount.signum() <= 0) throw new ApiError(4, "参数值未通过校验");
            JSONObject order = new JSONObject();
            order.put("userId", user.getLongValue("id"));
            order.put("amount", amount);
            order.put("provider", c.p.getIntValue("provider"));
            order.put("nonce", UUID.randomUUID().toString().replace("-", ""));
            order.put("paid", false);
            Db.insert("topups", order);
            String notifyUrl = s.address() + "balance/android/top-up/" + order.getLongValue("id") + "/" + order.getString("nonce");
            JSONObject answer = new JSONObject();
            // Unlike an Alipay order string, this ticket carries no sign or sign_type, and it puts
            // out_trade_no and total_amount at the top level rather than inside biz_content. Only
            // the notify_url in it leads back to this server.
            answer.put("ticket", "app_id=" + ALIPAY_APP_ID + "&out_trade_no=" + order.getLongValue("id")
                    + "&total_amount=" + amount.toPlainString() + "&subject=" + encode("余额充值")
                    + "&notify_url=" + encode(notifyUrl));
            answer.put("appid", WECHAT_APP_ID);
            answer.put("partnerid", WECHAT_MERCHANT_ID);
            // This prepay id is the notice address itself, unlike WeChat Pay, where prepayid is a
            // token that the unified-order call returns. The request also carries no package or
            // sign field.
            answer.put("prepayid", notifyUrl);
            answer.put("noncestr", order.getString("nonce"));
            answer.put("timestamp", order.getLongValue("createTime") / 1000 + "");
            return answer;
        });
        // The provider's notice that the order is paid: credits it once.
        s.post("balance/android/top-up/{id}/{nonce}", c -> {
            synchronized (Db.class) {
                JSONObject order = Db.byId("topups", c.varLong("id"), 2, "订单不存在");
                if (!order.getString("nonce").equals(c.var("nonce"))) throw new ApiError(26, "无效的签名");
                if (!order.getBooleanValue("paid")) {
                    Db.credit(Db.user(order.getLongValue("userId")), order.getBigDecimal("amount"), RECORD_TOP_UP, "充值");
                    order.put("paid", true);
                }
            }
            return null;
        });

        s.post("withdraw-applications", c -> {
            JSONObject user = c.user();
            BigDecimal amount = money(new BigDecimal(c.need("amount").replace(",", "")));
            if (amount.compareTo(BigDecimal.ONE) < 0) throw new ApiError(4, "最低提现金额为1元");
            int accountType = c.p.getIntValue("accountType");
            JSONObject account = user.getJSONObject(accountType == 0 ? "alipayAccount" : "debitCard");
            if (account == null) throw new ApiError(4, "请设置提现账户");
            JSONObject record = Db.credit(user, amount.negate(), RECORD_WITHDRAW, "提现");
            JSONObject application = new JSONObject();
            application.put("userId", user.getLongValue("id"));
            application.put("amount", amount);
            application.put("accountType", accountType);
            application.put("account", account);
            application.put("recordId", record.getLongValue("id"));
            return Db.insert("withdrawals", application);
        });
        s.get("user/beneficiary-account/alipay", c -> c.user().getJSONObject("alipayAccount"));
        s.post("user/beneficiary-account/alipay", c -> {
            JSONObject account = new JSONObject();
            account.put("name", c.need("name"));
            account.put("account", c.need("account"));
            account.put("phone", c.need("phone"));
            c.user().put("alipayAccount", account);
            return null;
        });
        s.get("user/beneficiary-account/debit-card", c -> c.user().getJSONObject("debitCard"));
        s.post("user/beneficiary-account/debit-card", c -> {
            JSONObject card = new JSONObject();
            card.put("name", c.need("name"));
            card.put("bank", c.need("bank"));
            card.put("cardNumber", c.need("cardNumber"));
            card.put("phone", c.need("phone"));
            c.user().put("debitCard", card);
            return null;
        });

        // type "0": a month, "1": a year; paid from the balance, extends an unexpired membership.
        s.post("user/newmembership", c -> {
            JSONObject user = c.user();
            int type = Integer.parseInt(c.need("type"));
            if (type != 0 && type != 1) throw new ApiError(2, "参数值非法");
            long me = user.getLongValue("id");
            synchronized (Db.class) {
                BigDecimal price = MEMBERSHIP_PRICES[type];
                Db.credit(user, price.negate(), RECORD_MEMBERSHIP, type == 0 ? "购买月会员" : "购买年会员");
                long from = Math.max(System.currentTimeMillis(), user.getLongValue("vipExpiryTime"));
                user.put("isVip", true);
                user.put("vipType", type);
                user.put("vipExpiryTime", from + MEMBERSHIP_DAYS[type] * DAY_MS);
                for (JSONObject pending : Db.where("cashbacks", r -> r.getLongValue("userId") == me && r.getIntValue("status") == 0)) {
                    arrive(pending);
                }
                cashback(user, price, "membership", false);
            }
            return null;
        });
        s.get("users/members/discount", c -> MEMBER_DISCOUNT);

        s.get("user/grades", c -> {
            long me = c.uid();
            List<JSONObject> mine = Db.where("cashbacks", r -> r.getLongValue("userId") == me);
            long today = startOfToday();
            JSONObject out = new JSONObject();
            out.put("count", team(me, 0).size());
            out.put("commission", sum(filter(mine, r -> r.getLongValue("createTime") >= today)));
            out.put("income", sum(mine));
            return out;
        });
        // teamRelation: the level (0 apprentices, 1 theirs, 2 theirs).
        s.get("user/cashback/subordinates", c -> {
            long me = c.uid();
            int level = c.p.getIntValue("teamRelation");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject u : c.page(team(me, level))) {
                long id = u.getLongValue("id");
                List<JSONObject> from = Db.where("cashbacks", r -> r.getLongValue("userId") == me && r.getLongValue("fromUserId") == id);
                JSONObject item = new JSONObject();
                item.put("id", id);
                item.put("nickname", u.getString("nickname"));
                item.put("avatarUrl", u.getString("avatarUrl"));
                item.put("relation", level);
                item.put("wallet", sum(filter(from, r -> !r.getBooleanValue("call"))));
                item.put("call", sum(filter(from, r -> r.getBooleanValue("call"))));
                list.add(item);
            }
            return new JSONObject().fluentPut("list", list);
        });
        s.get("user/cashback/subordinates/statistics", c -> {
            long me = c.uid();
            int level = c.p.getIntValue("teamRelation");
            List<JSONObject> members = team(me, level);
            Set<Long> ids = new HashSet<>();
            for (JSONObject u : members) ids.add(u.getLongValue("id"));
            List<JSONObject> from = Db.where("cashbacks", r -> r.getLongValue("userId") == me && ids.contains(r.getLongValue("fromUserId")));
            JSONObject out = new JSONObject();
            out.put("count", members.size());
            out.put("wallet", sum(filter(from, r -> !r.getBooleanValue("call"))));
            out.put("call", sum(filter(from, r -> r.getBooleanValue("call"))));
            return out;
        });
        s.get("user/cashback/subordinates/detail", c -> {
            long me = c.uid();
            long from = c.p.getLongValue("teamUserId");
            return items(c, Db.where("cashbacks", r -> r.getLongValue("userId") == me && r.getLongValue("fromUserId") == from));
        });
        for (String kind : new String[]{"membership", "paid-chat"}) {
            s.get("user/cashback/brief/subordinates/" + kind, c -> {
                JSONObject user = c.user();
                long me = user.getLongValue("id");
                JSONObject out = new JSONObject();
                out.put("nickname", user.getString("nickname"));
                out.put("avatarUrl", user.getString("avatarUrl"));
                out.put("isRealNameAuthenticated", user.getBooleanValue("isRealNameAuthenticated"));
                out.put("isZhimaAuthenticated", user.getBooleanValue("isZhimaAuthenticated"));
                out.put("teamSize", team(me, 0).size() + team(me, 1).size() + team(me, 2).size());
                out.put("income", sum(Db.where("cashbacks", r -> r.getLongValue("userId") == me && kind.equals(r.getString("kind")))));
                return out;
            });
            s.get("user/cashback/subordinates/" + kind, c -> {
                long me = c.uid();
                return items(c, Db.where("cashbacks", r -> r.getLongValue("userId") == me && kind.equals(r.getString("kind"))));
            });
        }
        // The invitation code is the user's phone number.
        s.get("user/invitation-code", c -> c.user().getString("phone"));
        s.get("users/{id}/isSeed", c -> new JSONObject().fluentPut("isSeed", Db.user(c.varLong("id")).getBooleanValue("isSeed")));
    }

    /**
     * The cashback of a payment: the payer's inviters (three levels up) each earn their level's
     * share, in the payer's money (call: the phone bill); it arrives at once for members and stays
     * on the road for the others until they become members. kind: "membership" or "paid-chat".
     */
    static void cashback(JSONObject payer, BigDecimal amount, String kind, boolean call) throws ApiError {
        synchronized (Db.class) {
            JSONObject earner = payer;
            for (int level = 0; level < CASHBACK_RATES.length; level++) {
                long inviterId = earner.getLongValue("inviterId");
                earner = inviterId == 0 ? null : Db.first("users", r -> r.getLongValue("id") == inviterId);
                if (earner == null || earner == payer) return;
                JSONObject row = new JSONObject();
                row.put("userId", earner.getLongValue("id"));
                row.put("fromUserId", payer.getLongValue("id"));
                row.put("relation", level);
                row.put("kind", kind);
                row.put("call", call);
                row.put("remark", LEVEL_NAMES[level] + ("membership".equals(kind) ? "充会员奖金" : "消费提成"));
                row.put("amount", money(amount.multiply(CASHBACK_RATES[level])));
                row.put("status", 0);
                Db.insert("cashbacks", row);
                if (isMember(earner)) arrive(row);
            }
        }
    }

    /** A member: "isVip" and the membership not expired (no expiry: for good). */
    private static boolean isMember(JSONObject user) {
        long expiry = user.getLongValue("vipExpiryTime");
        return user.getBooleanValue("isVip") && (expiry == 0 || expiry > System.currentTimeMillis());
    }

    /** Pays a cashback on the road to its earner. */
    private static void arrive(JSONObject row) throws ApiError {
        JSONObject earner = Db.user(row.getLongValue("userId"));
        BigDecimal amount = row.getBigDecimal("amount");
        if (row.getBooleanValue("call")) {
            earner.put("callBalance", amount(earner, "callBalance").add(amount));
            JSONObject record = new JSONObject();
            record.put("userId", earner.getLongValue("id"));
            record.put("amount", amount);
            record.put("type", RECORD_CASHBACK);
            record.put("remark", row.getString("remark"));
            record.put("account", "call");
            Db.insert("records", record);
        } else {
            Db.credit(earner, amount, RECORD_CASHBACK, row.getString("remark"));
        }
        row.put("status", 1);
    }

    /** The users of the level (0: invited by the user, 1: by those, 2: by those). */
    private static List<JSONObject> team(long userId, int level) {
        Set<Long> ids = new HashSet<>();
        ids.add(userId);
        List<JSONObject> members = new ArrayList<>();
        for (int i = 0; i <= level; i++) {
            Set<Long> parents = ids;
            members = Db.where("users", r -> parents.contains(r.getLongValue("inviterId")));
            ids = new HashSet<>();
            for (JSONObject u : members) ids.add(u.getLongValue("id"));
        }
        return members;
    }

    /** The part of the balance that came from cashback (members only may spend it). */
    private static BigDecimal commission(JSONObject user) {
        long me = user.getLongValue("id");
        BigDecimal earned = sum(Db.where("cashbacks", r -> r.getLongValue("userId") == me && r.getIntValue("status") == 1 && !r.getBooleanValue("call")));
        return earned.min(Db.balance(user));
    }

    private static JSONObject incomes(Call c, boolean today) throws ApiError {
        long me = c.uid();
        String status = c.p.getString("status");
        long since = today ? startOfToday() : 0;
        return items(c, Db.where("cashbacks", r -> r.getLongValue("userId") == me && r.getLongValue("createTime") >= since
                && (status == null || status.equals(r.getString("status")))));
    }

    /** A page of cashback rows, newest first, with the paying apprentice's name and avatar. */
    private static JSONObject items(Call c, List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : c.page(newestFirst(rows))) {
            JSONObject from = Db.first("users", u -> u.getLongValue("id") == r.getLongValue("fromUserId"));
            JSONObject item = new JSONObject();
            item.put("id", r.getLongValue("id"));
            item.put("nickname", from == null ? null : from.getString("nickname"));
            item.put("avatarUrl", from == null ? null : from.getString("avatarUrl"));
            item.put("relation", r.getIntValue("relation"));
            item.put("remark", r.getString("remark"));
            item.put("amount", r.getBigDecimal("amount"));
            item.put("status", r.getIntValue("status"));
            item.put("createTime", r.getLongValue("createTime"));
            list.add(item);
        }
        return new JSONObject().fluentPut("list", list);
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createTime")).thenComparingLong(r -> r.getLongValue("id")).reversed());
        return rows;
    }

    private static List<JSONObject> filter(List<JSONObject> rows, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) if (test.test(r)) out.add(r);
        return out;
    }

    private static BigDecimal sum(List<JSONObject> rows) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject r : rows) total = total.add(r.getBigDecimal("amount"));
        return money(total);
    }

    private static BigDecimal amount(JSONObject user, String key) {
        return user.getBigDecimal(key) == null ? BigDecimal.ZERO : user.getBigDecimal(key);
    }

    private static BigDecimal money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP);
    }

    private static long startOfToday() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
