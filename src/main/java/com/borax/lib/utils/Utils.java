/*
 * Static helpers that share no state except one preferences file. String, long and boolean
 * settings are each written with commit and read back with a fixed default. The image helpers hand
 * Glide an address built through API.storageUrl, and the time helpers take seconds as decimal
 * text.
 */
package com.borax.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.API;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Shared helpers of the base library: settings kept in shared preferences (empty string, 0 and
 * false when unset), toasts, Glide image loading, dates, phone numbers, the soft keyboard and
 * sizes.
 */
public class Utils {

    /**
     * Name of the single preferences file behind every get and save here, so keys from different
     * callers share one space.
     */
    public static final String SP_NAME = "borax_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveSharedPreferences(Context context, String key, String value) {
        // commit writes to disk before it returns; the success flag it returns is dropped.
        sp(context).edit().putString(key, value).commit();
    }

    public static String getSharedPreferences(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void saveSharedPreferencesLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).commit();
    }

    public static long getSharedPreferencesLong(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }

    public static void saveSharedPreferencesBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getSharedPreferencesBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // The address goes through API.storageUrl before Glide loads it, so the two-part overloads
        // below pass through it as well.
        Glide.with(context).load(API.storageUrl(url)).into(imageView);
    }

    /**
     * The picture at baseUrl + key (a bucket address and a stored key).
     */
    public static void loadImage(Context context, String baseUrl, String key, ImageView imageView) {
        loadImage(context, baseUrl + key, imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        // The same drawable shows while the image loads and when loading fails.
        Glide.with(context).load(API.storageUrl(url))
                .apply(new RequestOptions().placeholder(R.drawable.ic_a_unseleted).error(R.drawable.ic_a_unseleted))
                .into(imageView);
    }

    public static void loadAvatar(Context context, String baseUrl, String key, ImageView imageView) {
        loadAvatar(context, baseUrl + key, imageView);
    }

    /**
     * The day of a time given in seconds, e.g. "1700000000" gives "2023-11-14".
     */
    public static String times(String seconds) {
        // Formatted in the device's default time zone, so the same seconds can give a different
        // day elsewhere; text that is not a number throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds) * 1000L));
    }

    /**
     * How long ago a time given in seconds was: 刚刚, n分钟前, n小时前, n天前 (up to 30 days),
     * then the day.
     */
    public static String getStandardDate(String seconds) {
        long time = Long.parseLong(seconds) * 1000L;
        long diff = System.currentTimeMillis() - time;
        // Each unit is truncated from the one below it: 90 minutes gives minute 90, hour 1 and day
        // 0, so the result is "1小时前".
        long minute = diff / 60000L;
        long hour = minute / 60;
        long day = hour / 24;
        // 31 days or more shows the date, while exactly 30 still shows "30天前". A time in the
        // future makes diff negative, so every unit is at most 0 and the call falls through to 刚刚.
        if (day > 30) {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
        } else if (day > 0) {
            return day + "天前";
        } else if (hour > 0) {
            return hour + "小时前";
        } else if (minute > 0) {
            return minute + "分钟前";
        }
        return "刚刚";
    }

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isCellphone(String phone) {
        // The whole string must match: a 1, then a digit from 3 to 9, then nine more digits. Null
        // gives false.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    public static void showInput(Context context, EditText editText) {
        // The view is made focusable first because requestFocus fails on a view that cannot take
        // focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only an Activity has a focused view whose window token can be used; for any other
        // context, or when nothing has focus, the keyboard is left as it is.
        View view = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Numbers (amounts, counts) in a bold face.
     */
    public static void setNumberFont(Context context, TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 6dp at
        // density 2.625 is 15.75, plus 0.5 is 16.25, so the result is 16px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
