package com.jalmetor.someone;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the screens: clicking and typing as a user does, what a screen shows, its
 * dialogs and the screens it starts, the device's pictures, and what the app logs.
 */
public final class Ui {

    /** Clicks the view as a user does, then lets the frame pass (ButterKnife takes one click a frame). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View root, int id) {
        click(root.findViewById(id));
    }

    /** Clicks the row that shows the text (the text view or the nearest clickable parent). */
    public static void clickText(View root, String text) {
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
    }

    public static void clickText(Activity activity, String text) {
        layout(activity);
        clickText(activity.getWindow().getDecorView(), text);
    }

    /**
     * ButterKnife takes one click a frame and lets the next one through from the main looper; a
     * click an earlier test left waiting there (the looper is emptied between tests) must not
     * swallow this test's clicks.
     */
    public static void clicksEnabled() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the activity out on a phone-sized screen, so that lists make their rows. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Taps the media button, lays the screen out and taps the first item of the list it shows. */
    public static void pickFirst(Activity activity, int button, int list) {
        click(activity, button);
        layout(activity);
        ((ViewGroup) activity.findViewById(list)).getChildAt(0).performClick();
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

    public static List<String> texts(Activity activity) {
        layout(activity);
        return texts(activity.getWindow().getDecorView());
    }

    /** Whether the image view shows a picture Backend.withAvatar stored (black), not a placeholder. */
    public static boolean showsStoredPicture(ImageView view) {
        Drawable shown = view.getDrawable();
        Bitmap picture = shown instanceof RoundedDrawable ? ((RoundedDrawable) shown).getSourceBitmap()
                : shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
        return picture != null && picture.getPixel(0, 0) == Color.BLACK;
    }

    /** The first view of that type (with that text, when given) under root. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        return find(root, type, text, false);
    }

    /** The shown view under root whose text is the text (null when none). */
    public static View withText(View root, String text) {
        return find(root, TextView.class, text, true);
    }

    private static <T extends View> T find(View root, Class<T> type, String text, boolean shown) {
        if (shown && root.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(root) && (text == null || (root instanceof TextView && text.equals(((TextView) root).getText().toString())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text, shown);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The activity's fragment of that type (a tab, or one inside a tab). */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(tab)) return type.cast(tab);
            for (Fragment inner : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(inner)) return type.cast(inner);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The latest dialog of that type shown. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        }
        return null;
    }

    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen the activity started, built and shown. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = started(from);
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Backend.await(() -> true);
        return activity;
    }

    /** The messages the app logs from now on (until Logger.clearLogAdapters()). */
    public static List<String> logged() {
        List<String> logged = new ArrayList<>();
        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }

            @Override
            public void log(int priority, String tag, String message) {
                logged.add(message);
            }
        });
        return logged;
    }

    /** Puts the picture files on the device, where MediaStore lists them. */
    public static void pictures(File... files) {
        Pictures.files.clear();
        Pictures.videos.clear();
        for (File file : files) Pictures.files.add(file);
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
    }

    /** Puts videos (a second long, no thumbnails) on the device that pictures() made. */
    public static void videos(File... files) {
        for (File file : files) Pictures.videos.add(file);
    }

    public static File picture(String name) throws IOException {
        File file = File.createTempFile("pic", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("picture " + name).getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /**
     * The MediaStore provider of a device with these pictures and videos: a picture's name, its
     * file path in DATA, no description; a video's row number, path and length. DATA read as a blob gives the bytes of the path with
     * a closing NUL, as SQLite gives a text column (the publish screens read it so).
     */
    public static class Pictures extends ContentProvider {
        static final List<File> files = new ArrayList<>();
        static final List<File> videos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                MatrixCursor rows = new MatrixCursor(projection);
                for (int i = 0; i < videos.size(); i++) rows.addRow(new Object[]{i + 1, videos.get(i).getPath(), 1000});
                return rows;
            }
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) return new MatrixCursor(projection);
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DESCRIPTION}) {
                @Override
                public byte[] getBlob(int column) {
                    return (getString(column) + "\0").getBytes(StandardCharsets.UTF_8);
                }
            };
            for (File file : files) cursor.addRow(new Object[]{file.getName(), file.getPath(), null});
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
