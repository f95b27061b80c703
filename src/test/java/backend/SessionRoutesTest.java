package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.api.AesUtil;

import org.junit.After;
import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Scanner;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

/** The rules the sign-in endpoints rest on. */
public class SessionRoutesTest {

    private final BackendServer server = new BackendServer();

    @After
    public void tearDown() {
        Db.tokenSeconds = 7200;
    }

    @Test
    public void aCodeIsGoodForOneCheck() throws Exception {
        JSONObject user = user("13700000001");
        String code = Db.sendCode("13700000001");
        JSONObject reset = new JSONObject().fluentPut("phone", "13700000001").fluentPut("verificationCode", code);
        server.dispatch("POST", "password/reset", reset.fluentPut("password", "first1"));
        assertEquals("first1", user.getString("password"));
        assertError(6, "POST", "password/reset", reset.fluentPut("password", "second"));
        assertEquals("first1", user.getString("password"));
    }

    @Test
    public void anExpiredTokenIsRefusedAndRenewsOnlyWithTheRightSignature() throws Exception {
        user("13700000002");
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Db.tokenSeconds = -60;
        String token = login("13700000002", keys).getString("token");
        Db.tokenSeconds = 7200;
        assertError(21, "POST", "sessions/logout", new JSONObject().fluentPut("token", token));

        assertError(26, "POST", "token/renew", renew(token, sign(keys, token + "other-device")));
        JSONObject renewed = (JSONObject) server.dispatch("POST", "token/renew", renew(token, sign(keys, token + "device-1")));
        assertNotEquals(token, renewed.getString("token"));
        server.dispatch("POST", "sessions/logout", new JSONObject().fluentPut("token", renewed.getString("token")));
    }

    @Test
    public void theProtocolCarriesEncryptedDataBothWays() throws Exception {
        user("13700000003");
        int port = server.start(0);
        try {
            JSONObject ok = post(port, "sessions/login", new JSONObject().fluentPut("phone", "13700000003").fluentPut("password", "123456"));
            assertEquals(true, ok.getBooleanValue("success"));
            assertEquals(3, JSON.parseObject(AesUtil.desEncrypt(ok.getString("data"))).getString("token").split("\\.").length);
            JSONObject wrong = post(port, "sessions/login", new JSONObject().fluentPut("phone", "13700000003").fluentPut("password", "654321"));
            assertEquals(false, wrong.getBooleanValue("success"));
            assertEquals(11, wrong.getIntValue("code"));
        } finally {
            server.stop();
        }
    }

    /** Sends the params as the app does (encrypted "data" form field) and answers the BaseBean JSON. */
    private static JSONObject post(int port, String path, JSONObject params) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/api/" + path).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(("data=" + URLEncoder.encode(AesUtil.encrypt(params.toJSONString()), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next());
        }
    }

    private static JSONObject user(String phone) {
        return Db.insert("users", new JSONObject().fluentPut("phone", phone).fluentPut("password", "123456"));
    }

    private JSONObject login(String phone, KeyPair keys) throws ApiError {
        return (JSONObject) server.dispatch("POST", "sessions/login", new JSONObject().fluentPut("phone", phone)
                .fluentPut("password", "123456").fluentPut("deviceId", "device-1")
                .fluentPut("publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()))
                .fluentPut("timestamp", System.currentTimeMillis()));
    }

    private static JSONObject renew(String token, String sign) {
        return new JSONObject().fluentPut("oldToken", token).fluentPut("sign", sign).fluentPut("timestamp", System.currentTimeMillis());
    }

    /** As the app signs: the private key encrypts the SHA-1 hex of the text, in Base64. */
    private static String sign(KeyPair keys, String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
        return Base64.getEncoder().encodeToString(cipher.doFinal(hex.toString().getBytes(StandardCharsets.UTF_8)));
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
