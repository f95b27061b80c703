package com.jalmetor.someone.ui.home.mine;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.ui.home.MainActivity;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the mine screens: the mine tab, and picking the device's pictures. */
public final class Mine {

    /** MainActivity as the app starts it, on the mine tab. */
    public static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A condition that already holds, so this only lets Backend.await process any pending work
        // once before the tab is tapped.
        Backend.await(() -> true);
        Ui.click(main.findViewById(R.id.tab4_ll));
        return main;
    }

    /** The mine tab's view (the other tabs use some of the same ids). */
    public static View mineView(MainActivity main) {
        // Looked up inside the fragment's view so that ids shared with other tabs resolve to the
        // mine tab.
        return Ui.fragment(main, MineNewFragment.class).getView();
    }

    /**
     * Answers the picker that the activity started (ImgSelActivity): the user taps the pictures at
     * the positions (and confirms, when several may be chosen), and the choice goes back to the
     * activity's onActivityResult.
     */
    public static void pick(Activity activity, int... positions) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Fails at once if the last activity started for a result was not the picker, instead of
        // handing an unrelated result back.
        if (request == null || !ImgSelActivity.class.getName().equals(request.intent.getComponent().getClassName())) {
            throw new AssertionError("the picker did not start");
        }
        ImgSelActivity picker = Robolectric.buildActivity(ImgSelActivity.class, request.intent).setup().get();
        GridView grid = Ui.find(picker.getWindow().getDecorView(), GridView.class, null);
        // Each position is also passed as the item id; no item view is needed.
        for (int position : positions) grid.performItemClick(null, position, position);
        // A picker that allows only one picture finishes on the tap; the confirm button is pressed
        // only if the picker is still open and such a button exists.
        if (!picker.isFinishing()) {
            View confirm = Ui.withText(picker.getWindow().getDecorView(), "确定");
            if (confirm != null) confirm.performClick();
        }
        // Whatever result code and data the picker set go back unchanged, cancelled results
        // included.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
