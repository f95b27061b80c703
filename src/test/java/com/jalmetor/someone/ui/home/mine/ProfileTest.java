/*
 * Runs two profile flows against the local backend. The first signs in a user without a nickname,
 * so MainActivity shows the add-info dialog; the avatar is chosen through Mine.pick from a picture
 * registered with Ui.pictures, and after submitting, the stored avatar bytes must equal the file.
 * The second opens my info from the mine tab and edits nickname, gender, birthday and job in turn.
 * Each edit waits for the backend's user object to change before the next row is opened.
 */
package com.jalmetor.someone.ui.home.mine;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.ui.home.AddUserInfoDialog;
import com.jalmetor.someone.ui.home.MainActivity;
import com.jalmetor.someone.ui.home.mine.info.MineInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import static com.jalmetor.someone.Ui.click;
import static com.jalmetor.someone.Ui.open;
import static com.jalmetor.someone.Ui.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Completing the profile on first login, and editing my info. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void aNewUserCompletesTheProfileWithAnAvatarOnFirstLogin() throws Exception {
        // The picture is created and offered to the picker before the activity starts, so position
        // 0 in the picker grid is this photo.
        File photo = Ui.picture("me.jpg");
        Ui.pictures(photo);
        JSONObject user = Backend.newUser("x");
        // A user with no nickname is the case this test covers; the dialog is awaited as soon as
        // the main screen starts.
        user.remove("nickname");
        Backend.signIn(RuntimeEnvironment.getApplication(), user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AddUserInfoDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.avatar_iv).performClick();
        Mine.pick(main, 0);
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) dialog.findViewById(R.id.name_et)).setText("Ann");
        dialog.findViewById(R.id.man_iv).performClick();
        dialog.findViewById(R.id.submit_btn).performClick();
        Backend.await(() -> !dialog.isShowing());

        assertEquals("用户信息保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Ann", user.getString("nickname"));
        // Tapping man_iv stores gender 1.
        assertEquals(1, user.getIntValue("gender"));
        // The bytes stored under the avatar key match the file exactly, so the picked image
        // reached the backend unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Backend.stored("avatar", user.getString("avatarUrl")));
    }

    @Test
    public void myInfoIsEditedRowByRow() {
        JSONObject user = Backend.newUser("Ann").fluentPut("gender", 1);
        Backend.signIn(RuntimeEnvironment.getApplication(), user);
        MainActivity main = Mine.mineTab();
        click(Mine.mineView(main).findViewById(R.id.avatar_iv));
        MineInfoActivity info = open(main, MineInfoActivity.class);
        Backend.await(() -> "Ann".equals(text(info, R.id.nickname_tv)));
        // Gender 1 is shown as 男.
        assertEquals("男", text(info, R.id.sex_tv));

        click(info.findViewById(R.id.nickname_rl));
        editAndConfirm("Annie");
        Backend.await(() -> "Annie".equals(user.getString("nickname")));
        click(info.findViewById(R.id.sex_rl));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Backend.await(() -> user.getIntValue("gender") == 0);
        click(info.findViewById(R.id.birthday_rl));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 0 is January; 1 January of the current year minus
        // 30 must give age 30.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - 30, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> user.getIntValue("age") == 30);
        click(info.findViewById(R.id.position_rl));
        editAndConfirm("设计师");
        Backend.await(() -> "设计师".equals(user.getString("job")));

        Backend.await(() -> "设计师".equals(text(info, R.id.position_tv)));
        assertEquals("Annie", text(info, R.id.nickname_tv));
        assertEquals("女", text(info, R.id.sex_tv));
        // Month 0 picked above is shown as 01.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 30) + "-01-01", text(info, R.id.birthday_tv));
        // This flow never sets an avatar, so the user still has no avatarUrl.
        assertFalse(user.containsKey("avatarUrl"));
    }

    /**
     * Types into the EditText that Ui.find finds in the latest AlertDialog and presses its
     * positive button; the nickname and job rows both use it.
     */
    private static void editAndConfirm(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Ui.find(dialog.getWindow().getDecorView(), EditText.class, null).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
