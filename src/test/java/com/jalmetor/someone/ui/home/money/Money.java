package com.jalmetor.someone.ui.home.money;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.api.API;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Db;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the money tab: posts in the stand-in's data, the device's pictures, what a screen shows. */
final class Money {

    /** A bounty (type 0) or a sale (type 1) of the author, stored as posts/buy and posts/sale store it. */
    static JSONObject post(JSONObject author, int type, String content, String price, String city, String... images) {
        JSONObject row = new JSONObject();
        row.put("userId", author.getLongValue("id"));
        row.put("type", type);
        row.put("content", content);
        row.put("description", type == 1 ? "关于" + content : null);
        row.put("price", new BigDecimal(price));
        row.put("vipPrice", new BigDecimal(price));
        row.put("payType", 1);
        row.put("city", city);
        JSONArray postsImage = new JSONArray();
        for (String image : images) postsImage.add(new JSONObject().fluentPut("imageUrl", image));
        row.put("postsImage", postsImage);
        row.put("hasImage", images.length > 0);
        row.put("isAdoptionsConfirmed", "false");
        row.put("expiryDate", System.currentTimeMillis() + 3600 * 1000);
        return Db.insert("posts", row);
    }

    /** An answer of the user to the bounty, as posts/{id}/participation stores it. */
    static JSONObject answer(JSONObject post, JSONObject user, String content) {
        JSONObject row = new JSONObject();
        row.put("postId", post.getLongValue("id"));
        row.put("userId", user.getLongValue("id"));
        row.put("content", content);
        row.put("partakeImage", new JSONArray());
        row.put("isAccepted", false);
        return Db.insert("participations", row);
    }

    static JSONObject user(String nickname, String balance) {
        JSONObject user = com.jalmetor.someone.Backend.newUser(nickname);
        user.put("balance", new BigDecimal(balance));
        return user;
    }

    /** Waits for the answers of the requests on their way (a screen's loading that shows nothing). */
    static void settle() {
        com.jalmetor.someone.Backend.await(() -> API.okHttpClient.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's balance in the stand-in's data is the amount (of any scale). */
    static void assertBalance(String amount, JSONObject user) {
        org.junit.Assert.assertEquals(amount, Db.balance(user).stripTrailingZeros().toPlainString());
    }

    /** Lays the activity out on a phone-sized screen, so that lists make their rows. */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The texts of the shown text views under the view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static List<String> texts(Activity activity) {
        layout(activity);
        return texts(activity.getWindow().getDecorView());
    }

    /** Clicks the shown text (the text view or its nearest clickable parent). */
    static void clickText(Activity activity, String text) {
        layout(activity);
        View view = withText(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view; then runs the main looper, where ButterKnife takes clicks again after one. */
    static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Puts the picture files on the device, where MediaStore lists them. */
    static void pictures(File... files) {
        Pictures.files.clear();
        for (File file : files) Pictures.files.add(file);
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
    }

    static File picture(String name) throws IOException {
        File file = File.createTempFile("pic", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("picture " + name).getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /**
     * The MediaStore provider of a device with these pictures and no videos: a picture's DATA
     * column holds the bytes of its path with a closing NUL, as the publish screens read it.
     */
    public static class Pictures extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) return new MatrixCursor(projection);
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DESCRIPTION});
            for (File file : files) {
                cursor.addRow(new Object[]{file.getName(), (file.getPath() + "\0").getBytes(StandardCharsets.UTF_8), null});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
