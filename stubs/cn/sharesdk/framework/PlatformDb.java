/* Stand-in for ShareSDK (not served): the signed-in account of a platform, see ShareSDK. */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> values = new HashMap<>();

    void put(String key, String value) {
        values.put(key, value);
    }

    /** A field of the account by name, e.g. "openid". */
    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userId");
    }

    public String getUserName() {
        return values.get("userName");
    }

    public String getUserIcon() {
        return values.get("userIcon");
    }

    public String getUserGender() {
        return values.get("userGender");
    }
}
