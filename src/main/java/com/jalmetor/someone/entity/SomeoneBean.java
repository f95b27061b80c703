/*
 * Holds the current user's state for the whole process in public static fields that any code can
 * overwrite; vipDiscount starts at 1.0, userInfo starts as a new GetMineUserInfoBean, and city
 * starts null.
 */
package com.jalmetor.someone.entity;

import android.support.v7.app.AlertDialog;

public class SomeoneBean {
    /**
     * 网易云信
     */
    public static String account = "";
    /**
     * 访问令牌
     */
    public static String token = "";
    public static long timeOffset = 0;
    public static long userId = 0;
    public static double vipDiscount = 1.0d;
    public static double lng, lat;

   public static String phone = "";

    public static GetMineUserInfoBean userInfo = new GetMineUserInfoBean();
    public static String city;
    public static long addressCode;
    public static AlertDialog dialog;
}
