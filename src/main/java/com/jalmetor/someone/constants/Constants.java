/*
 * Holds app-wide constant values: storage bucket names with matching static host URLs, video
 * links, keys for stored values, and paging sizes. All are compile-time constants, so classes that
 * use them copy the values in when compiled, and a change needs those classes rebuilt.
 */
package com.jalmetor.someone.constants;

/**
 * 常量
 */

public class Constants {

    public static final int RADIUS=10000;//半径

    /**
     * Each bucket name matches the host prefix of its URL constant, e.g. BUCKET_AVATAR "avatar"
     * and AVATAR_URL on the avatar host; the base URLs end in "/" so a key can be appended
     * directly.
     */
    public static final String BUCKET_POST_IMAGE = "post-image";
    public static final String BUCKET_POST_VIDEO = "post-video";
    public static final String BUCKET_POST_AUDIO = "post-audio";
    public static final String BUCKET_AVATAR = "avatar";
    public static final String BUCKET_AUTH_IMAGE = "auth-image";
    public static final String BUCKET_BANNER = "banner";
    public static final String AUTH_IMAGE_URL = "http://auth-image.static.app.example/";
    public static final String BANNER_URL = "http://banner.static.app.example/";
    public static final String AVATAR_URL = "http://avatar.static.app.example/";
    public static final String POST_AUDIO_URL = "http://post-audio.static.app.example/";
    public static final String POST_VIDEO_URL = "http://post-video.static.app.example/";
    public static final String POST_IMAGE_URL = "http://post-image.static.app.example/";
    public static final String SKILL_IMAGE_URL = "http://skill-image.static.app.example/";
    /**
     * Begins with "?", so it works as a query suffix on a full image URL rather than as a path
     * piece.
     */
    public static final String IMAGE_THUMBNAIL = "?imageView2/1/w/200/h/200";

    public static final String BUCKET_SKILL_IMAGE = "skill-image";


    public static final String SKILL_IMAGEURL = "http://http://test.static.app.example/";
    public static final String SHARE_URL = "http://test.static.app.example/1daa5285-2e4b-4903-b7dc-2a2f3af76ad4" + ".png";
    public static final String NIM_TOKEN = "nim_token";
    public static final String NIM_ACCOUNT = "nim_account";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * The file names are already percent-encoded and are used as is; the two links share the
     * AUTH_IMAGE_URL base and differ only in file name.
     */
    public static final String BLACK_VIDEO = AUTH_IMAGE_URL+"%E6%9C%89%E4%BA%BA%E5%90%96%E5%B9%B4%E7%89%88.mp4";
    public static final String WHITE_VIDEO = AUTH_IMAGE_URL+"%E6%9C%89%E4%BA%BA%E5%90%96%E6%9C%88%E7%89%88.mp4";

    /**
     * Keys for stored values; BoraxClient writes SP_TOKEN and SP_TIME_OFFSET after each successful
     * token renewal.
     */
    public static final String SP_TOKEN = "sp_token";
    public static final String SP_FIRST_LAUNCH = "sp_first_launch";
    public static final String SP_PHONE = "sp_phone";
    public static final String SP_PWD = "sp_pwd";
    public static final String SP_DEVICE_ID = "sp_device_id";
    public static final String UID = "user_id";
    public static final String SP_VIP = "sp_vip";
    public static final String SP_TAG = "sp_tag";
    public static final String SP_ROLE = "sp_role";
    public static final String SP_PUBLIC_KEY = "sp_public_key";
    public static final String SP_PRIVATE_KEY = "sp_private_key";
    public static final String SP_TIME_OFFSET = "sp_time_offset";


    /**
     * Equals Integer.MAX_VALUE, so adding any positive number to it overflows to a negative int.
     */
    public static final int PAGE_MAX_SIZE = Integer.MAX_VALUE;
    public static final int PAGE_SIZE = 10;
}
