/* Part of the stand-in for the app's backend server (see BackendServer). */
package backend;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The endpoints of paid voice and video chats (see BackendServer): an order (table "chatOrders":
 * type audio/video, sellerId the answerer, buyerId, unitPrice a minute, estimatedDuration in
 * minutes, isCashOnly, payType, accepted, billedMinutes) is sent by the answerer and accepted
 * (paid) by the asker, or prepaid by the asker at the answerer's price; the paid minutes are
 * charged at once (members at WalletRoutes.MEMBER_DISCOUNT), from the wallet balance (payType 1)
 * or the call balance ("callBalance", payType 0), with the cashback of the buyer's inviters; each started minute of the call is billed to the answerer; a renewal buys more
 * minutes; the asker reviews the chat afterwards (table "chatComments").
 * Also registers the users as IM accounts with the IM server stand-in (account: the user id,
 * token: the user's "neteaseImToken" given at login, profile: nickname, avatar and the extension
 * JSON {userId, nickname, avatarUrl}), as the real backend does with NetEase's server API.
 */
class ChatRoutes {

    /** Record types of table "records". */
    static final int RECORD_CHAT_PAY = 7;
    static final int RECORD_CHAT_INCOME = 8;

    static void register(BackendServer s) {
        NimServer.accounts = accid -> {
            JSONObject u = Db.first("users", r -> accid.equals(r.getString("id")));
            if (u == null || u.getString("neteaseImToken") == null) return null;
            JSONObject ext = new JSONObject();
            ext.put("userId", u.getLongValue("id"));
            ext.put("nickname", u.getString("nickname"));
            ext.put("avatarUrl", u.getString("avatarUrl"));
            return new NimServer.Account(u.getString("neteaseImToken"),
                    new NimUserInfo(accid, u.getString("nickname"), u.getString("avatarUrl"), ext.toJSONString()));
        };

        s.post("chat-orders/{type}", c -> {
            JSONObject seller = c.user();
            JSONObject order = new JSONObject();
            order.put("type", type(c.var("type")));
            order.put("sellerId", seller.getLongValue("id"));
            order.put("buyerId", Long.parseLong(c.need("buyerId")));
            order.put("unitPrice", new BigDecimal(c.need("unitPrice")));
            order.put("estimatedDuration", Integer.parseInt(c.need("estimatedDuration")));
            order.put("isCashOnly", c.p.getBooleanValue("isCashOnly"));
            order.put("accepted", false);
            order.put("billedMinutes", 0);
            return new JSONObject().fluentPut("chatOrderId", Db.insert("chatOrders", order).getLongValue("id"));
        });
        s.get("chat-orders/{id}", c -> {
            c.user();
            return order(c);
        });
        s.post("chat-orders/{type}/prepaid", c -> {
            JSONObject buyer = c.user();
            JSONObject seller = Db.user(Long.parseLong(c.need("sellerId")));
            String type = type(c.var("type"));
            JSONObject ability = seller.getJSONObject("ability");
            if (seller.getIntValue("role") != 1 || ability == null) throw new ApiError(43, "用户角色非法");
            JSONObject order = new JSONObject();
            order.put("type", type);
            order.put("sellerId", seller.getLongValue("id"));
            order.put("buyerId", buyer.getLongValue("id"));
            order.put("unitPrice", ability.getBigDecimal("audio".equals(type) ? "voiceCallPrice" : "videoCallPrice"));
            order.put("estimatedDuration", Integer.parseInt(c.need("estimatedDuration")));
            order.put("isCashOnly", false);
            order.put("payType", Integer.parseInt(c.need("payType")));
            order.put("billedMinutes", 0);
            pay(buyer, order, order.getIntValue("estimatedDuration"));
            order.put("accepted", true);
            return new JSONObject().fluentPut("chatOrderId", Db.insert("chatOrders", order).getLongValue("id"));
        });
        s.post("chat-orders/{id}/acceptance", c -> {
            JSONObject buyer = c.user();
            JSONObject order = order(c);
            if (order.getLongValue("buyerId") != buyer.getLongValue("id")) throw new ApiError(33, "用户id不匹配");
            if (order.getBooleanValue("accepted")) throw new ApiError(71, "订单已被接受");
            int minutes = Integer.parseInt(c.need("estimatedDuration"));
            order.put("payType", Integer.parseInt(c.need("payType")));
            pay(buyer, order, minutes);
            order.put("estimatedDuration", minutes);
            order.put("accepted", true);
            return null;
        });
        s.post("chat-orders/{id}/renewal", c -> {
            JSONObject buyer = c.user();
            JSONObject order = order(c);
            if (order.getLongValue("buyerId") != buyer.getLongValue("id")) throw new ApiError(33, "用户id不匹配");
            int minutes = Integer.parseInt(c.need("estimatedDuration"));
            pay(buyer, order, minutes);
            order.put("estimatedDuration", order.getIntValue("estimatedDuration") + minutes);
            return null;
        });
        s.post("chat-orders/{id}/periodic-bill", c -> {
            c.user();
            JSONObject order = order(c);
            synchronized (order) {
                if (order.getIntValue("billedMinutes") >= order.getIntValue("estimatedDuration")) {
                    throw new ApiError(19, "余额不足");
                }
                order.put("billedMinutes", order.getIntValue("billedMinutes") + 1);
            }
            Db.credit(Db.user(order.getLongValue("sellerId")), order.getBigDecimal("unitPrice"), RECORD_CHAT_INCOME, remark(order));
            return new JSONObject().fluentPut("billedMinutes", order.getIntValue("billedMinutes"));
        });
        s.post("chat-orders/{id}/comments", c -> {
            JSONObject user = c.user();
            JSONObject order = order(c);
            JSONObject comment = new JSONObject();
            comment.put("chatOrderId", order.getLongValue("id"));
            comment.put("userId", user.getLongValue("id"));
            comment.put("answererId", Long.parseLong(c.need("answererId")));
            comment.put("type", c.p.getIntValue("type"));
            comment.put("count", c.p.getIntValue("count"));
            comment.put("content", c.need("content"));
            return Db.insert("chatComments", comment);
        });
        s.get("chat-orders/{id}/info", c -> order(c));
    }

    private static String type(String type) throws ApiError {
        if (!"audio".equals(type) && !"video".equals(type)) throw new ApiError(2, "参数值非法");
        return type;
    }

    private static JSONObject order(Call c) throws ApiError {
        return Db.byId("chatOrders", c.varLong("id"), 2, "订单不存在");
    }

    private static String remark(JSONObject order) {
        return "audio".equals(order.getString("type")) ? "付费语音咨询" : "付费视频咨询";
    }

    /**
     * Charges the minutes at the order's price (members pay WalletRoutes.MEMBER_DISCOUNT of it)
     * from the buyer's wallet or call balance (19 when short), and pays the buyer's inviters their
     * cashback.
     */
    private static void pay(JSONObject buyer, JSONObject order, int minutes) throws ApiError {
        BigDecimal amount = order.getBigDecimal("unitPrice").multiply(BigDecimal.valueOf(minutes));
        if (buyer.getBooleanValue("isVip")) amount = amount.multiply(WalletRoutes.MEMBER_DISCOUNT).setScale(2, RoundingMode.HALF_UP);
        boolean call = order.getIntValue("payType") == 0;
        if (call) {
            synchronized (Db.class) {
                BigDecimal callBalance = buyer.getBigDecimal("callBalance") == null ? BigDecimal.ZERO : buyer.getBigDecimal("callBalance");
                if (callBalance.compareTo(amount) < 0) throw new ApiError(19, "余额不足");
                buyer.put("callBalance", callBalance.subtract(amount));
                JSONObject record = new JSONObject();
                record.put("userId", buyer.getLongValue("id"));
                record.put("amount", amount.negate());
                record.put("type", RECORD_CHAT_PAY);
                record.put("remark", remark(order));
                record.put("account", "call");
                Db.insert("records", record);
            }
        } else {
            Db.credit(buyer, amount.negate(), RECORD_CHAT_PAY, remark(order));
        }
        WalletRoutes.cashback(buyer, amount, "paid-chat", call);
    }
}
