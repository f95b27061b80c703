/*
 * Stand-in for ShareSDK (not served): a sign-in and sharing service. The account a platform
 * answers for is the one described by the system properties "sharesdk.userId", "sharesdk.userName",
 * "sharesdk.userIcon" and "sharesdk.userGender"; with no user id set, it reports an error.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    /** One instance per platform name, so callers can compare platforms by identity. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
