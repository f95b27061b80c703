package com.jalmetor.someone.utils;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Shares what the OnekeyShare holds straight to one platform (e.g. Wechat.NAME).
 */
public class ShareUtil {

    /**
     * The caller fills oks with the content first; this only picks the platform and shows it.
     */
    public static void showShare(Context context, String platform, OnekeyShare oks, boolean silent) {
        oks.setPlatform(platform);
        oks.setSilent(silent);
        oks.show(context);
    }
}
