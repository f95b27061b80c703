package com.jalmetor.someone.ui.home.mine;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.ui.home.MainActivity;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the mine screens: the device's pictures, picking them, what a screen shows. */
public final class Mine {

    /** Lays the activity out on a phone-sized screen, so that lists make their rows. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** MainActivity as the app starts it, on the mine tab. */
    public static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> true);
        tap(main.findViewById(R.id.tab4_ll));
        return main;
    }

    /** The mine tab's view (the other tabs use some of the same ids). */
    public static View mineView(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineNewFragment) return fragment.getView();
        }
        throw new AssertionError("no mine tab");
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks the view and runs the main looper: ButterKnife's click listener takes no click until
     * the looper has run the click before (a flag that outlives the test otherwise).
     */
    public static void tap(View view) {
        view.performClick();
        Backend.await(() -> true);
    }

    public static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The texts of the shown text views under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /**
     * Runs the main looper with its clock going on until the condition holds (at most 10 s): the
     * lists load their first page through the refresh layout's animation, which runs on that clock.
     */
    public static void awaitInTime(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen the activity started, built and shown. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Backend.await(() -> true);
        return activity;
    }

    /** Puts picture files on the device, where MediaStore lists them. */
    public static void pictures(File... files) {
        Pictures.files.clear();
        for (File file : files) Pictures.files.add(file);
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
    }

    public static File picture(String name) throws IOException {
        File file = File.createTempFile("pic", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("picture " + name).getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /**
     * Answers the picker that the activity started (ImgSelActivity): the user taps the pictures at
     * the positions (and confirms, when several may be chosen), and the choice goes back to the
     * activity's onActivityResult.
     */
    public static void pick(Activity activity, int... positions) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request == null || !ImgSelActivity.class.getName().equals(request.intent.getComponent().getClassName())) {
            throw new AssertionError("the picker did not start");
        }
        ActivityController<ImgSelActivity> controller = Robolectric.buildActivity(ImgSelActivity.class, request.intent).setup();
        ImgSelActivity picker = controller.get();
        GridView grid = findGrid(picker.getWindow().getDecorView());
        for (int position : positions) grid.performItemClick(null, position, position);
        if (!picker.isFinishing()) {
            for (View button : buttons(picker.getWindow().getDecorView())) {
                if ("确定".equals(((TextView) button).getText().toString())) button.performClick();
            }
        }
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<View> buttons(View view) {
        List<View> out = new ArrayList<>();
        if (view instanceof android.widget.Button && view.getVisibility() == View.VISIBLE) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(buttons(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The MediaStore provider of a device with these pictures: each one's file path in DATA. */
    public static class Pictures extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (File file : files) cursor.addRow(new Object[]{file.getPath()});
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
