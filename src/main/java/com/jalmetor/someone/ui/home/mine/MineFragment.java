/*
 * Shows the signed-in user's profile page (nickname, avatar, follower and following counts, level
 * and membership expiry) and opens other screens from its tiles. The fragment binds its views with
 * ButterKnife and registers on the default EventBus in onCreateView, then reverses both in
 * onDestroyView. The profile is re-requested on creation, on every onStart, whenever the fragment
 * is shown again, and when a MessageEvent.MINE is posted. Each request goes through BoraxClient to
 * the "user"/"info" path, and its JSON reply is copied into the bound views. A second flow asks
 * the "user"/"certification" path for a URL and hands it to an external app through the alipays
 * scheme, or offers a download page when no app handles that scheme.
 */
package com.jalmetor.someone.ui.home.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.borax.lib.fragment.BaseFragment;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.GetMineUserInfoBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.ui.home.message.fans.FansListActivity;
import com.jalmetor.someone.ui.home.message.friendfollow.FriendFollowListActivity;
import com.jalmetor.someone.ui.home.mine.becomesolver.BecomeSolverActivity;
import com.jalmetor.someone.ui.home.mine.bill.RobbingBill_Activity;
import com.jalmetor.someone.ui.home.mine.bill.SaleOrder_Activity;
import com.jalmetor.someone.ui.home.mine.extend.MyExtend_Activity;
import com.jalmetor.someone.ui.home.mine.extend.MyLevel_Activity;
import com.jalmetor.someone.ui.home.mine.info.MineInfoActivity;
import com.jalmetor.someone.ui.home.mine.set.Set_Activity;
import com.jalmetor.someone.ui.home.mine.verify.VerifyCenterActivity;
import com.jalmetor.someone.ui.home.mine.vip.BecomeVipActivity;
import com.jalmetor.someone.ui.home.mine.wallet.MineWalletActivity;
import com.jalmetor.someone.ui.home.money.Disclaimer_Activity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    @BindView(R.id.buy_vip_tv)
    ImageView buyVipTv;
    @BindView(R.id.setting_iv)
    ImageView settingIv;
    @BindView(R.id.avatar_iv)
    CircleImageView avatarIv;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.ly_vip)
    LinearLayout lyVip;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.follow_num_tv)
    TextView followNumTv;
    @BindView(R.id.follow_ll)
    LinearLayout followLl;
    @BindView(R.id.fans_num_tv)
    TextView fansNumTv;
    @BindView(R.id.fans_ll)
    LinearLayout fansLl;
    @BindView(R.id.become_solver_ll)
    LinearLayout becomeSolverLl;
    @BindView(R.id.verify_center_ll)
    LinearLayout verifyCenterLl;
    @BindView(R.id.wallet_ll)
    LinearLayout walletLl;
    @BindView(R.id.mine_tv2)
    TextView mineTv2;
    @BindView(R.id.mine_tv4)
    TextView mineTv4;
    @BindView(R.id.mine_tv3)
    TextView mineTv3;
    @BindView(R.id.mine_tv5)
    TextView mineTv5;
    @BindView(R.id.mine_tv6)
    TextView mineTv6;
    @BindView(R.id.mine_tv1)
    TextView mineTv1;
    /**
     * Shared by most click cases and overwritten on each click, so it only ever holds the last
     * Intent started.
     */
    private Intent intent;
    /**
     * Set in onCreateView and released in onDestroyView; onDestroyView assumes onCreateView ran
     * first, otherwise unbind would be called on null.
     */
    Unbinder unbinder;

    /**
     * Creates the fragment with no arguments Bundle; everything it shows comes from the network
     * request, not from arguments.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must happen before init, because the request started by init writes into these
        // fields when it answers.
        unbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView; if the view is recreated, the earlier
        // registration has been removed, so registering again does not hit EventBus's check
        // against registering twice.
        EventBus.getDefault().register(this);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called for show/hide transactions, which do not restart the fragment, so this is the
        // refresh path when the tab becomes visible again.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView, so on first display both init and this line send a profile
        // request.
        initData();
    }

    private void init() {
        initData();
    }

    private void initData() {
        initUserInfo();
    }

    /**
     * Responses are applied only while the view is still bound. A reply that arrives after
     * onDestroyView is dropped, because unbind has set the fields to null.
     */
    private void initUserInfo() {
        JsonParams jsonParams = new JsonParams();
        // The session token is read from a static field at call time, so a token changed elsewhere
        // is picked up by the next refresh.
        jsonParams.put("token", SomeoneBean.token);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                if (fansNumTv == null) {
                    return;
                }
                GetMineUserInfoBean data = JSON.parseObject(json, GetMineUserInfoBean.class);
                // Appending "" turns the count into a String, so setText takes it as text rather
                // than as a resource id.
                fansNumTv.setText(data.getFollowersCount() + "");
                followNumTv.setText(data.getFollowingCount() + "");
                nameTv.setText(data.getNickname());
                Utils.loadAvatar(getContext(), "http://avatar.static.app.example/", data.getAvatarUrl(), avatarIv);
                tvLevel.setText("LV." + data.getLevel());
                // Members get the expiry line and the buy-VIP image shown; non-members get both
                // removed from layout with GONE.
                if (data.isIsVip()) {
                    buyVipTv.setVisibility(View.VISIBLE);
                    tvVipTime.setVisibility(View.VISIBLE);
                    // The expiry value is divided by 1000 before Utils.times formats it, and the
                    // formatted text is followed by the expiry label.
                    tvVipTime.setText(Utils.times(data.getVipExpiryTime() / 1000 + "") + "会员到期");
                } else {
                    tvVipTime.setVisibility(View.GONE);
                    buyVipTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int errorCode, String message) {
            }
        }, "user", "info");
    }

    /**
     * 获取支付宝实名认证链接
     */
    private void getZMXY() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("username", "张三");
        jsonParams.put("certNumber", "110101199001010000");
        jsonParams.put("userId", SomeoneBean.userId);
        // The reply is parsed and its "url" entry is passed to doVerify, which either launches the
        // external app or shows the install dialog.
        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                Map<String, Object> data = JSON.parseObject(json, Map.class);
                // A missing "url" key gives null, and null + "" is the string "null", so doVerify
                // always receives a non-null string.
                doVerify(data.get("url") + "");
            }

            @Override
            public void fail(int errorCode, String message) {
            }
        }, "user", "certification");
    }

    /**
     * Every id here needs a case below to do anything; an id without one, such as mine_tv4,
     * reaches the default branch and nothing happens.
     */
    @OnClick({R.id.avatar_iv, R.id.follow_ll, R.id.fans_ll, R.id.become_solver_ll, R.id.mine_tv1, R.id.mine_tv2, R.id.mine_tv3
            , R.id.mine_tv4, R.id.mine_tv5, R.id.mine_tv6, R.id.setting_iv, R.id.verify_center_ll, R.id.wallet_ll, R.id.buy_vip_tv, R.id.tv_level})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buy_vip_tv:
                intent = new Intent(getContext(), BecomeVipActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_level:
                intent = new Intent(getActivity(), MyLevel_Activity.class);
                startActivity(intent);
                break;
            case R.id.avatar_iv:
                // Uses a local Intent instead of the shared field; either way the Intent is used
                // once and then dropped.
                Intent infoActivity = new Intent(getContext(), MineInfoActivity.class);
                startActivity(infoActivity);
                break;
            case R.id.follow_ll:
                intent = new Intent(getContext(), FriendFollowListActivity.class);
                startActivity(intent);
                break;
            case R.id.fans_ll:
                intent = new Intent(getContext(), FansListActivity.class);
                startActivity(intent);
                break;
            case R.id.become_solver_ll:
                Intent becomeSolverActivity = new Intent(getContext(), BecomeSolverActivity.class);
                startActivity(becomeSolverActivity);
                break;
            case R.id.verify_center_ll:
                Intent verifyCenterActivity = new Intent(getContext(), VerifyCenterActivity.class);
                startActivity(verifyCenterActivity);
                break;
            case R.id.wallet_ll:
                Intent mineWalletActivity = new Intent(getContext(), MineWalletActivity.class);
                startActivity(mineWalletActivity);
                break;
            case R.id.mine_tv1:
                intent = new Intent(getActivity(), MyExtend_Activity.class);
                startActivity(intent);
                break;
            case R.id.mine_tv2:
                intent = new Intent(getActivity(), RobbingBill_Activity.class);
                startActivity(intent);
                break;
            case R.id.mine_tv3:
                intent = new Intent(getActivity(), SaleOrder_Activity.class);
                startActivity(intent);
                break;
            case R.id.mine_tv5:
                intent = new Intent(getActivity(), InvitationFriendActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_iv:
                intent = new Intent(getActivity(), Set_Activity.class);
                startActivity(intent);
                break;
            case R.id.mine_tv6:
                // 免责声明
                intent = new Intent(getActivity(), Disclaimer_Activity.class);
                // Adds a "type" extra with the value "money" to the Intent before starting
                // Disclaimer_Activity.
                intent.putExtra("type", "money");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void doVerify(String url) {
        // Picks the path by whether any installed activity resolves the alipays scheme.
        if (hasApplication()) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The URL is percent-encoded so it can sit as the value of the url query parameter;
            // for example "&" becomes "%26" and cannot end the parameter early.
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url)));
            startActivity(intent);
        } else {
            new AlertDialog.Builder(getActivity())
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent action = new Intent(Intent.ACTION_VIEW);
                            // Opens the download page through whatever app handles ACTION_VIEW for
                            // https.
                            action.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(action);
                        }
                    }).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * 判断是否安装支付宝
     *
     * @return 是否安装
     */
    private boolean hasApplication() {
        // getActivity() must be non-null here, so this can only run while the fragment is
        // attached.
        PackageManager manager = getActivity().getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        // A non-empty list means at least one activity declares a filter for the alipays scheme;
        // an empty or null list gives false.
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Delivered on the main thread, so the refresh starts from the UI thread whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event == MessageEvent.MINE) {
            initUserInfo();
        }
    }
}
