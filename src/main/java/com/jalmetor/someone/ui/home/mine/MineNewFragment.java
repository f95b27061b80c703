/*
 * Shows the user's profile page in a newer layout and gates most of its tiles behind a login
 * check. Views are bound and the fragment registers on EventBus in onCreateView; both are undone
 * in onDestroyView. A profile request goes to the "user"/"info" path on every onResume when
 * SomeoneUtils reports a login, and also when a MessageEvent.MINE arrives; a logged-out resume
 * only sets the name label. The reply fills the counts, name, avatar, level, membership state and
 * the shortcut for binding a teacher. Most clicks open their screen when logged in and open
 * LoginActivity otherwise; the VIP, apprentice and settings entries skip that check.
 */
package com.jalmetor.someone.ui.home.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.GetMineUserInfoBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.ui.dialog.BindTeacherDialog;
import com.jalmetor.someone.ui.home.message.fans.FansListActivity;
import com.jalmetor.someone.ui.home.message.friendfollow.FriendFollowListActivity;
import com.jalmetor.someone.ui.home.mine.apprentice.ApprenticeActivity;
import com.jalmetor.someone.ui.home.mine.becomesolver.BecomeSolverActivity;
import com.jalmetor.someone.ui.home.mine.bill.RobbingBill_Activity;
import com.jalmetor.someone.ui.home.mine.bill.SaleOrder_Activity;
import com.jalmetor.someone.ui.home.mine.extend.MyLevel_Activity;
import com.jalmetor.someone.ui.home.mine.info.MineInfoActivity;
import com.jalmetor.someone.ui.home.mine.set.Set_Activity;
import com.jalmetor.someone.ui.home.mine.verify.VerifyCenterActivity;
import com.jalmetor.someone.ui.home.mine.vip.BecomeVipActivity;
import com.jalmetor.someone.ui.home.mine.wallet.MineWalletActivity;
import com.jalmetor.someone.ui.launch.LoginActivity;
import com.jalmetor.someone.utils.SomeoneUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends the support Fragment directly rather than BaseFragment, so only the lifecycle hooks
 * written here apply.
 */
public class MineNewFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.setting_iv)
    ImageView settingIv;
    @BindView(R.id.avatar_iv)
    CircleImageView avatarIv;
    @BindView(R.id.username_tv)
    TextView usernameTv;
    @BindView(R.id.teacher_iv)
    ImageView teacherIv;
    @BindView(R.id.vip_iv)
    ImageView vipIv;
    @BindView(R.id.vip_level_tv)
    TextView vipLevelTv;
    @BindView(R.id.vip_date_tv)
    TextView vipDateTv;
    @BindView(R.id.vip_continue_tv)
    TextView vipContinueTv;
    @BindView(R.id.vip_rl)
    RelativeLayout vipRl;
    @BindView(R.id.fans_ll)
    LinearLayout fansLl;
    @BindView(R.id.fans_num_tv)
    TextView fansNumTv;
    @BindView(R.id.follow_ll)
    LinearLayout followLl;
    @BindView(R.id.follow_tv)
    TextView followTv;
    @BindView(R.id.verify_rl)
    RelativeLayout verifyRl;
    @BindView(R.id.bought_rl)
    RelativeLayout boughtRl;
    @BindView(R.id.sell_rl)
    RelativeLayout sellRl;
    @BindView(R.id.wallet_rl)
    RelativeLayout walletRl;
    @BindView(R.id.become_solver_rl)
    RelativeLayout becomeSolverRl;
    @BindView(R.id.level_ll)
    LinearLayout levelLl;
    @BindView(R.id.teacher_makemoney_tv)
    TextView teacherMakemoneyTv;
    @BindView(R.id.vip_ll)
    LinearLayout vipLl;

    /**
     * Builds the fragment with no arguments; all shown data comes from the profile request.
     */
    public static MineNewFragment newInstance() {
        MineNewFragment fragment = new MineNewFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_new, container, false);
        // Must precede init and any request, since the reply writes into these bound fields.
        unbinder = ButterKnife.bind(this, view);
        // Registration lasts exactly as long as the view; onDestroyView removes it, so a recreated
        // view can register again.
        EventBus.getDefault().register(this);
        init();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only the MINE event triggers a refresh, and it does so without the login check that
        // onResume applies.
        if (event == MessageEvent.MINE) {
            initUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the fields are null, which is why the reply handler checks getView() before
        // touching them.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show/hide transactions do not call onResume, so this is the hook that runs when the tab
        // is shown again; it acts only when shown and logged in.
        if (!hidden && SomeoneUtils.getIsLogin(getActivity())) {
            initData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initData();
    }

    private void init() {
        initData();
    }

    private void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onStart each time the fragment returns to the foreground, so this is
        // where a logged-in user's profile is fetched.
        if (SomeoneUtils.getIsLogin(getActivity())) {
            //请求个人数据
            initUserInfo();
        } else {
            // Only the name label is changed for a logged-out user; counts, avatar and VIP views
            // keep what they last showed.
            usernameTv.setText("未登录");
        }
    }

    private void initUserInfo() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                // getView() is null once the view is destroyed, so a late reply is dropped instead
                // of writing into unbound fields.
                if (getView() == null) {
                    return;
                }
                GetMineUserInfoBean data = JSON.parseObject(json, GetMineUserInfoBean.class);
                // Appending "" produces a String, so setText treats the count as text and not as a
                // resource id.
                fansNumTv.setText(data.getFollowersCount() + "");
                followTv.setText(data.getFollowingCount() + "");
                usernameTv.setText(data.getNickname());
                Utils.loadAvatar(getContext(), "http://avatar.static.app.example/", data.getAvatarUrl(), avatarIv);
                vipLevelTv.setText("LV." + data.getLevel());
                // For members the VIP block and badge are shown and the expiry is the value
                // divided by 1000, formatted by Utils.times, followed by the expiry label;
                // non-members have both removed with GONE.
                if (data.isIsVip()) {
                    vipLl.setVisibility(View.VISIBLE);
                    vipIv.setVisibility(View.VISIBLE);
                    vipDateTv.setText(Utils.times(data.getVipExpiryTime() / 1000 + "") + "会员到期");
                } else {
                    vipLl.setVisibility(View.GONE);
                    vipIv.setVisibility(View.GONE);
                }
                // The bind-teacher icon is shown only when isBindMaster() is false, so tapping it
                // is offered only to users who have not yet bound one.
                if (data.isBindMaster()) {
                    teacherIv.setVisibility(View.GONE);
                } else {
                    teacherIv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void fail(int errorCode, String message) {
            }
        }, "user", "info");
    }

    @OnClick({R.id.wallet_rl, R.id.setting_iv, R.id.avatar_iv, R.id.become_solver_rl, R.id.bought_rl, R.id.verify_rl, R.id.sell_rl, R.id.level_ll, R.id.follow_ll, R.id.fans_ll, R.id.vip_rl, R.id.vip_continue_tv, R.id.teacher_iv, R.id.teacher_makemoney_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar_iv:
                // Each gated case has the same shape: a logged-in user opens the target, and
                // anyone else is sent to LoginActivity and the target is not opened.
                if (SomeoneUtils.getIsLogin(getActivity())) {
                    Intent infoActivity = new Intent(getContext(), MineInfoActivity.class);
                    startActivity(infoActivity);
                } else {  // 先登陆后响应其他的点击事件
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.become_solver_rl:
                if (SomeoneUtils.getIsLogin(getActivity())) {
                    Intent becomeSolverActivity = new Intent(getContext(), BecomeSolverActivity.class);
                    startActivity(becomeSolverActivity);
                } else {  // 先登陆后响应其他的点击事件
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bought_rl:
                if (SomeoneUtils.getIsLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), RobbingBill_Activity.class);
                    startActivity(intent);
                } else {  // 先登陆后响应其他的点击事件
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fans_ll:
                if (SomeoneUtils.getIsLogin(getActivity())) {
                    Intent intent = new Intent(getContext(), FansListActivity.class);
                    startActivity(intent);
                } else {  // 先登陆后响应其他的点击事件
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.follow_ll:
                if (SomeoneUtils.getIsLogin(getActivity())) {
                    Intent intent = new Intent(getContext(), FriendFollowListActivity.class);
                    startActivity(intent);
                } else {  // 先登陆后响应其他的点击事件
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.level_ll:
                if (SomeoneUtils.getIsLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), MyLevel_Activity.class);
                    startActivity(intent);
                } else {  // 先登陆后响应其他的点击事件
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.verify_rl:
                if (SomeoneUtils.getIsLogin(getActivity())) {
                    Intent verifyCenterActivity = new Intent(getContext(), VerifyCenterActivity.class);
                    startActivity(verifyCenterActivity);
                } else {  // 先登陆后响应其他的点击事件
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.wallet_rl:
                if (SomeoneUtils.getIsLogin(getActivity())) {
                    Intent mineWalletActivity = new Intent(getContext(), MineWalletActivity.class);
                    startActivity(mineWalletActivity);
                } else {  // 先登陆后响应其他的点击事件
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.sell_rl:
                if (SomeoneUtils.getIsLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), SaleOrder_Activity.class);
                    startActivity(intent);
                } else {  // 先登陆后响应其他的点击事件
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Falls through, so both the renewal text and the VIP row open BecomeVipActivity, with
            // no login check.
            case R.id.vip_continue_tv:
            case R.id.vip_rl:
                // Declared at switch-block scope, so this name stays in scope for the later cases;
                // none of them may declare another variable called intent.
                Intent intent = new Intent(getContext(), BecomeVipActivity.class);
                startActivity(intent);
                break;
            case R.id.teacher_iv:
                if (SomeoneUtils.getIsLogin(getActivity())) {
                    // Opens a dialog over this fragment instead of starting an activity.
                    BindTeacherDialog bindTeacherDialog = new BindTeacherDialog(getContext());
                    bindTeacherDialog.show();
                } else {  // 先登陆后响应其他的点击事件
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.teacher_makemoney_tv:
                // Opens ApprenticeActivity without checking login.
                Intent i = new Intent(getContext(), ApprenticeActivity.class);
                startActivity(i);
                break;
            case R.id.setting_iv:
                // Named i2 because i, declared in the previous case at switch-block scope, is
                // still in scope here, and redeclaring it would not compile.
                Intent i2 = new Intent(getActivity(), Set_Activity.class);
                startActivity(i2);
                break;
            default:
                break;
        }
    }

}
