/*
 * Shows the invitation screen. After binding its views, it sets the title and the number font and,
 * if the user is logged in, fetches a count and two money totals to display. Taps on seven views
 * all reach onViewClicked. Depending on the view, it opens another activity, shows a reused invite
 * dialog or, for actions that need a login, sends the user to LoginActivity. init runs only from
 * onCreate, so a login made elsewhere does not fill in the numbers until the activity is created
 * again.
 */
package com.jalmetor.someone.ui.home.mine.apprentice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.activity.base.BaseActivity;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.GetMineGradesBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.dialog.InviteShareDialog;
import com.jalmetor.someone.ui.home.mine.apprentice.minechild.MineChildActivity;
import com.jalmetor.someone.ui.home.mine.apprentice.mineincome.MineIncomeActivity;
import com.jalmetor.someone.ui.home.mine.vip.BlackVipDetailActivity;
import com.jalmetor.someone.ui.home.mine.vip.WhiteVipDetailActivity;
import com.jalmetor.someone.ui.launch.LoginActivity;
import com.jalmetor.someone.utils.SomeoneUtils;

public class ApprenticeActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.icon_mid)
    LinearLayout iconMid;
    @BindView(R.id.line_mid)
    View lineMid;
    @BindView(R.id.invite_btn)
    Button inviteBtn;
    @BindView(R.id.people_num_tv)
    TextView peopleNumTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.income_tv)
    TextView incomeTv;
    @BindView(R.id.update_tv1)
    TextView updateTv1;
    @BindView(R.id.update_tv2)
    TextView updateTv2;
    @BindView(R.id.people_ll)
    LinearLayout peopleLl;
    @BindView(R.id.today_income_ll)
    LinearLayout todayIncomeLl;
    @BindView(R.id.total_income_ll)
    LinearLayout totalIncomeLl;
    @BindView(R.id.invite_code_tv)
    TextView inviteCodeTv;
    /**
     * Used only for the LoginActivity redirects; every other branch builds its own local Intent.
     */
    private Intent intent;
    /**
     * Created on the first logged-in tap of the invite button and reused afterwards, so the share
     * text passed to it is fixed at that first creation.
     */
    private InviteShareDialog inviteShareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView, because it looks up the @BindView ids
        // among the views that setContentView inflated. init then relies on those fields being
        // set.
        setContentView(R.layout.activity_apprentice);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleTv.setText("收徒躺赢");
        // Sets the number font on the three value views before any data arrives.
        Utils.setNumberFont(this, peopleNumTv);
        Utils.setNumberFont(this, moneyTv);
        Utils.setNumberFont(this, incomeTv);
        // When the user is not logged in, no request is made and the three values keep whatever
        // the layout shows.
        if (SomeoneUtils.getIsLogin(this)) {
            initData();
        }
    }

    private void initData() {
        // Reads the phone number from the shared SomeoneBean.userInfo, which assumes the login
        // flow has already filled that object in.
        inviteCodeTv.setText("我的邀请码："+ SomeoneBean.userInfo.getTruePhone()+"（手机号）");
        final JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        // The loading indicator shown here is dismissed in both success and fail, so a finished
        // request always hides it.
        showLoading();
        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                ApprenticeActivity.this.dismissLoading();
                // The whole response is parsed into GetMineGradesBean. The count is shown as is,
                // while commission and income go through SomeoneUtils.formatMoney first.
                GetMineGradesBean data = JSON.parseObject(json, GetMineGradesBean.class);
                // Appending "" forces the String overload of setText, whatever type getCount
                // returns.
                peopleNumTv.setText(data.getCount() + "");
                moneyTv.setText(SomeoneUtils.formatMoney(data.getCommission()) + "");
                incomeTv.setText(SomeoneUtils.formatMoney(data.getIncome()) + "");
            }

            @Override
            public void fail(int errorCode, String str) {
                ApprenticeActivity.this.dismissLoading();
            }
        }, "user", "grades");
    }
    /**
     * Each of the seven bound views calls this method, and it branches on the view id. An id not
     * listed in the switch does nothing.
     */
    @OnClick({R.id.back_iv, R.id.invite_btn, R.id.update_tv1, R.id.update_tv2, R.id.people_ll, R.id.today_income_ll, R.id.total_income_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.invite_btn:
                // Invite, people, and both income rows check the login state at tap time and fall
                // back to LoginActivity when the user is logged out.
                if (SomeoneUtils.getIsLogin(this)) {
                    if (inviteShareDialog == null) {
                       inviteShareDialog = new InviteShareDialog(this,"http://app.test.invite.example/h5/register.html","有人吖","有人吖APP注册即送20元话费，特别好我刚刚已经领到。");
                    }
                    inviteShareDialog.show();
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The two upgrade links open their detail screens without checking the login state.
            case R.id.update_tv1:
                Intent intent1 = new Intent(this, BlackVipDetailActivity.class);
                startActivity(intent1);
                break;
            case R.id.update_tv2:
                Intent intent2 = new Intent(this, WhiteVipDetailActivity.class);
                startActivity(intent2);
                break;
            case R.id.people_ll:
                if (SomeoneUtils.getIsLogin(this)) {
                    Intent intent4 = new Intent(this, MineChildActivity.class);
                    startActivity(intent4);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.today_income_ll:
                if (SomeoneUtils.getIsLogin(this)) {
                    Intent intent3 = new Intent(this, MineIncomeActivity.class);
                    // The today-income row passes type 2 and the total-income row passes type 1;
                    // that extra is the only difference between the two launches of
                    // MineIncomeActivity.
                    int type = 2;
                    intent3.putExtra("type",type);
                    startActivity(intent3);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.total_income_ll:
                if (SomeoneUtils.getIsLogin(this)) {
                    Intent intent3 = new Intent(this, MineIncomeActivity.class);
                    int intT = 1;
                    intent3.putExtra("type",intT);
                    startActivity(intent3);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

}
