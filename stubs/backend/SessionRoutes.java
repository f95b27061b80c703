/* Part of the stand-in for the app's backend server (see BackendServer). */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * Signing in: login by password or by a bound social account, logout, registration, password
 * reset, verification codes, binding a social account to a phone, token renewal and a user's
 * public info. Social accounts are rows of table "socialAccounts" (userId, platform, openId);
 * a login keeps the client's publicKey and deviceId on the user row for token renewal.
 */
class SessionRoutes {

    /** phone -> the code users/register just accepted, good for the one bind that follows it. */
    private static final Map<String, String> registeredCodes = new ConcurrentHashMap<>();

    static void register(BackendServer s) {
        s.post("sessions/login", c -> {
            JSONObject user = byPhone(c.need("phone"));
            if (user == null) throw new ApiError(10, "用户不存在");
            if (!c.need("password").equals(user.getString("password"))) throw new ApiError(11, "用户密码错误");
            return session(c, user);
        });
        s.post("sessions/social/{platform}", c -> {
            String openId = c.need("openId");
            int platform = Integer.parseInt(c.var("platform"));
            JSONObject account = socialAccount(platform, openId);
            if (account == null) throw new ApiError(84, "请绑定手机号");
            return session(c, Db.user(account.getLongValue("userId")));
        });
        s.post("sessions/logout", c -> {
            JSONObject user = c.user();
            synchronized (Db.class) {
                user.remove("token");
            }
            return null;
        });
        s.post("users/register/verification-code/send", c -> {
            String phone = c.need("phone");
            if (byPhone(phone) != null) throw new ApiError(5, "手机号已经注册并激活");
            Db.sendCode(phone);
            return null;
        });
        s.post("users/register", c -> {
            String phone = c.need("phone");
            String password = c.need("password");
            String code = c.need("verificationCode");
            if (byPhone(phone) != null) throw new ApiError(5, "手机号已经注册并激活");
            String invitation = c.p.getString("invitationCode");
            JSONObject inviter = null;
            if (invitation != null && !invitation.isEmpty()) {
                if (invitation.equals(phone)) throw new ApiError(34, "邀请码手机号与自己手机号不能相同");
                inviter = byPhone(invitation);
                if (inviter == null) throw new ApiError(10, "用户不存在");
            }
            Db.checkCode(phone, code);
            registeredCodes.put(phone, code);
            JSONObject user = new JSONObject();
            user.put("phone", phone);
            user.put("password", password);
            if (inviter != null) user.put("inviterId", inviter.getLongValue("id"));
            return new JSONObject().fluentPut("id", Db.insert("users", user).getLongValue("id"));
        });
        s.post("password/reset/verification-code/send", c -> {
            String phone = c.need("phone");
            if (byPhone(phone) == null) throw new ApiError(8, "手机号尚未注册");
            Db.sendCode(phone);
            return null;
        });
        s.post("password/reset", c -> {
            JSONObject user = byPhone(c.need("phone"));
            if (user == null) throw new ApiError(8, "手机号尚未注册");
            Db.checkCode(user.getString("phone"), c.need("verificationCode"));
            user.put("password", c.need("password"));
            return null;
        });
        // The code goes out either way; the answer tells the app whether the phone has an account
        // to bind to (success) or has to register first (code 8).
        s.post("users/{phone}/social-media-accounts/binding/verification-code/send", c -> {
            String phone = c.var("phone");
            Db.sendCode(phone);
            if (byPhone(phone) == null) throw new ApiError(8, "手机号尚未注册");
            return null;
        });
        s.post("users/{phone}/social-media-accounts/{platform}", c -> {
            String phone = c.var("phone");
            int platform = Integer.parseInt(c.var("platform"));
            String openId = c.need("openId");
            String code = c.need("verificationCode");
            JSONObject user = byPhone(phone);
            if (user == null) throw new ApiError(8, "手机号尚未注册");
            // Right after registering, the app binds with the code it registered with.
            if (!code.equals(registeredCodes.remove(phone))) Db.checkCode(phone, code);
            bindSocialAccount(user, platform, openId);
            for (String key : new String[]{"avatarUrl", "gender", "nickname"}) {
                if (c.p.get(key) != null) user.put(key, c.p.get(key));
            }
            return null;
        });
        s.post("token/renew", c -> {
            String oldToken = c.need("oldToken");
            JSONObject user = Db.first("users", r -> oldToken.equals(r.getString("token")));
            if (user == null || !signedBy(user, oldToken, c.need("sign"))) throw new ApiError(26, "无效的签名");
            return renewed(c, user);
        });
        // A user's public info as the phone book shows a profile, seen by the signed-in caller.
        s.get("users/{id}/info", c -> PhoneBookRoutes.profile(Db.user(c.varLong("id")), c.user()));
    }

    private static JSONObject socialAccount(int platform, String openId) {
        return Db.first("socialAccounts", r -> r.getIntValue("platform") == platform && openId.equals(r.getString("openId")));
    }

    /** Binds the social account to the user; an account bound already (to anyone) is code 87. */
    static void bindSocialAccount(JSONObject user, int platform, String openId) throws ApiError {
        synchronized (Db.class) {
            if (socialAccount(platform, openId) != null) throw new ApiError(87, "该社交账号已经被绑定过");
            JSONObject account = new JSONObject();
            account.put("userId", user.getLongValue("id"));
            account.put("platform", platform);
            account.put("openId", openId);
            Db.insert("socialAccounts", account);
        }
    }

    private static JSONObject byPhone(String phone) {
        return Db.first("users", r -> phone.equals(r.getString("phone")));
    }

    /**
     * A new session for the user (PostLoginBean): a new token, the client's key and device kept for
     * renewal, and the IM account (the user id) with its token.
     */
    private static JSONObject session(Call c, JSONObject user) {
        user.put("publicKey", c.p.getString("publicKey"));
        user.put("deviceId", c.p.getString("deviceId"));
        user.putIfAbsent("neteaseImToken", UUID.randomUUID().toString());
        JSONObject answer = renewed(c, user);
        answer.put("neteaseImAccountId", user.getString("id"));
        answer.put("neteaseImToken", user.getString("neteaseImToken"));
        return answer;
    }

    /** A new token and the offset of the server's clock from the client's "timestamp". */
    private static JSONObject renewed(Call c, JSONObject user) {
        JSONObject answer = new JSONObject();
        answer.put("token", Db.token(user.getLongValue("id")));
        answer.put("timeOffset", System.currentTimeMillis() - c.p.getLongValue("timestamp"));
        return answer;
    }

    /**
     * The sign is Base64 of the SHA-1 hex of oldToken + deviceId, encrypted with the private key
     * whose public key the user sent at login (public-key decrypt must give that hex back).
     */
    static boolean signedBy(JSONObject user, String oldToken, String sign) {
        try {
            Base64.Decoder b64 = Base64.getMimeDecoder();
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(b64.decode(user.getString("publicKey"))));
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] block = cipher.doFinal(b64.decode(sign));
            // The message follows the last zero byte, with or without PKCS#1 padding before it.
            int start = 0;
            for (int i = 0; i < block.length; i++) if (block[i] == 0) start = i + 1;
            String signed = new String(block, start, block.length - start, StandardCharsets.UTF_8);
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((oldToken + user.getString("deviceId")).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString().equalsIgnoreCase(signed);
        } catch (Exception e) {
            return false;
        }
    }
}
