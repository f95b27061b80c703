/*
 * Stand-in for JPush (push service, not served): no push server is reached. It keeps the alias
 * and tags the app sets, and answers setAliasAndTags with success (0) on the
 * main thread, as JPush does once the server has taken them.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    private static String alias;
    private static Set<String> tags = new HashSet<>();

    /**
     * Empty here, unlike JPush, whose init starts its push service.
     */
    public static void init(Context context) {
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = new HashSet<>(tags);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(0, alias, tags);
                }
            }
        });
    }

    /** The alias last set (what the push server would send to). */
    public static String getAlias() {
        return alias;
    }

    /** The tags last set. */
    public static Set<String> getTags() {
        return tags;
    }
}
