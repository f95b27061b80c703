/*
 * Stand-in for ShareSDK's one-key share (not served): collects what to share and, on show, shares
 * it to the chosen platform, reporting completion (with the shared fields) through the callback on
 * the main thread, or an error when no platform was chosen.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Collects share fields in a map, and each show posts one callback to the main thread with a copy
 * of those fields. This stub opens no share page and contacts no platform, so theme, dialog,
 * silent and SSO settings change nothing; ShareSDK uses them to shape its share page, and its
 * callback follows a real share.
 */
public class OnekeyShare {

    private final HashMap<String, Object> params = new HashMap<>();
    private PlatformActionListener callback;
    private String platform;

    public void setTheme(OnekeyShareTheme theme) {
        params.put("theme", theme);
    }

    public void setDialogMode(boolean dialogMode) {
        params.put("dialogMode", dialogMode);
    }

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setVenueName(String venueName) {
        params.put("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        params.put("venueDescription", venueDescription);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** The platform (e.g. Wechat.NAME) to share to. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void show(Context context) {
        PlatformActionListener l = callback;
        String name = platform;
        HashMap<String, Object> res = new HashMap<>(params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                if (name == null) {
                    l.onError(null, Platform.ACTION_SHARE, new IllegalStateException("no platform chosen"));
                    return;
                }
                Platform p = ShareSDK.getPlatform(name);
                res.put("platform", name);
                l.onComplete(p, Platform.ACTION_SHARE, res);
            }
        });
    }
}
