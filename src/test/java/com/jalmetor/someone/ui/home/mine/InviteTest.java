/*
 * Covers the mine screens that share the app or bind a teacher. In two cases a share button must
 * record a line containing 成功. The teacher dialog must refuse the user's own phone, keep itself
 * open, and then accept another user's phone. setUp signs Ann in and starts collecting Logger
 * output through Ui.logged before each test; tearDown removes Logger's adapters afterwards.
 */
package com.jalmetor.someone.ui.home.mine;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.dialog.BindTeacherDialog;
import com.jalmetor.someone.ui.home.MainActivity;
import com.orhanobut.logger.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.jalmetor.someone.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Inviting friends and promoting the app through the share stand-in, and binding a teacher's code. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * Log lines recorded during the test; the share checks look for 成功 among them.
     */
    private List<String> logged;
    private JSONObject ann;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        ann = Backend.newUser("Ann");
        Backend.signIn(RuntimeEnvironment.getApplication(), ann);
        logged = Ui.logged();
    }

    @After
    public void tearDown() {
        Logger.clearLogAdapters();
    }

    @Test
    public void theInviteAndPromotionScreensShareToThePlatformTapped() {
        Mine.mineTab();
        // The invite screen is built only after the static SomeoneBean.userInfo holds Ann's phone,
        // which the opened mine tab fills.
        Backend.await(() -> ann.getString("phone").equals(SomeoneBean.userInfo.getPhone()));
        InvitationFriendActivity invite = Robolectric.buildActivity(InvitationFriendActivity.class).setup().get();
        click(invite.findViewById(R.id.img_wx));
        assertTrue(logged.contains("成功"));

        // Clearing the list means the second assertion can pass only on a line logged by the
        // promotion screen.
        logged.clear();
        MakeMoneyActivity promote = Robolectric.buildActivity(MakeMoneyActivity.class).setup().get();
        click(promote.findViewById(R.id.img_qq));
        assertTrue(logged.contains("成功"));
    }

    @Test
    public void aTeachersInvitationCodeIsBoundButNotOnesOwn() {
        JSONObject bob = Backend.newUser("Bob");
        MainActivity main = Mine.mineTab();
        View mine = Mine.mineView(main);
        // Waiting for the name ensures the profile has loaded before the teacher button is tapped.
        Backend.await(() -> "Ann".equals(Ui.text(mine, R.id.username_tv)));
        click(mine.findViewById(R.id.teacher_iv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BindTeacherDialog);

        ((EditText) dialog.findViewById(R.id.invite_input_et)).setText(ann.getString("phone"));
        dialog.findViewById(R.id.confirm_tv).performClick();
        // With her own phone, the toast says that the invitation phone must differ from her own.
        Backend.await(() -> "邀请码手机号与自己手机号不能相同".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog stays open after the refusal, so the same dialog is used for the second try.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.invite_input_et)).setText(bob.getString("phone"));
        dialog.findViewById(R.id.confirm_tv).performClick();
        Backend.await(() -> !dialog.isShowing());
        assertEquals("你成功绑定了师父", ShadowToast.getTextOfLatestToast());
        // The binding is stored as Ann's inviterId, the id of the user whose phone was typed.
        assertEquals(bob.getLongValue("id"), ann.getLongValue("inviterId"));
        // Once a teacher is bound, the mine tab hides the teacher button.
        Backend.await(() -> mine.findViewById(R.id.teacher_iv).getVisibility() == View.GONE);
    }
}
