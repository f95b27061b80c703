/*
 * Starts the launcher activity under Robolectric, after Backend.start has run before each test. It
 * checks which bottom tab is selected when logged out and when logged in. Then it lays out the
 * window and draws it into a 1080x1920 PNG.
 */
package com.jalmetor.someone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.utils.SomeoneUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start, as the README's start command runs it: the launcher activity of the manifest
 * under Robolectric, logged out and logged in, each screen saved as a picture under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void loggedOutOpensOnTheMoneyTab() throws Exception {
        SomeoneUtils.saveIsLogin(RuntimeEnvironment.getApplication(), false);
        Activity main = launch();
        // Logged out, the third tab is expected to be selected at start.
        assertTrue(main.findViewById(R.id.tab3_ll).isSelected());
        save(main, "screen-logged-out.png");
    }

    @Test
    public void loggedInOpensOnMessagesWithTheUsersData() throws Exception {
        JSONObject user = Backend.newUser("Ann");
        Backend.signIn(RuntimeEnvironment.getApplication(), user);
        Activity main = launch();
        assertTrue(main.findViewById(R.id.tab1_ll).isSelected());
        // Waits until the shared user info holds the signed-in user's nickname before saving the
        // screen.
        Backend.await(() -> "Ann".equals(SomeoneBean.userInfo.getNickname()));
        save(main, "screen-logged-in.png");
    }

    private Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class is taken from the manifest's launch intent, not named directly, so
        // the test follows whatever the manifest declares.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        Backend.await(() -> true);
        // Guards against the manifest's launcher changing, which would make the tab assertions
        // check a different screen.
        assertEquals("com.jalmetor.someone.ui.home.MainActivity", launcher.getName());
        return activity;
    }

    private static void save(Activity activity, String name) throws Exception {
        // Runs layout before drawing so views have sizes and positions in the picture.
        Ui.layout(activity);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        activity.getWindow().getDecorView().draw(new Canvas(bitmap));
        File out = new File("target", name);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
