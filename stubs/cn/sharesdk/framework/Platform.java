/*
 * Stand-in for ShareSDK (not served): one sign-in and sharing platform. showUser signs in the
 * account the system properties describe (see ShareSDK) and reports through the listener on the
 * main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** account null: the profile of the account that signs in here. */
    public void showUser(String account) {
        String userId = System.getProperty("sharesdk.userId");
        HashMap<String, Object> res = new HashMap<>();
        if (userId != null && !userId.isEmpty()) {
            db.put("userId", userId);
            db.put("openid", userId);
            db.put("userName", System.getProperty("sharesdk.userName"));
            db.put("userIcon", System.getProperty("sharesdk.userIcon"));
            db.put("userGender", System.getProperty("sharesdk.userGender", ""));
            res.put("id", userId);
            res.put("nickname", db.getUserName());
        }
        PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                if (res.isEmpty()) {
                    l.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException(name + ": no account signed in"));
                } else {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }
}
