/*
 * Shows the page after a membership purchase. init sets the title, the invite code text and a
 * result message. The confirm button opens a share dialog for an invite link, creating it on the
 * first tap and reusing it afterwards.
 */
package com.jalmetor.someone.ui.home.mine.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borax.lib.activity.base.BaseActivity;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.dialog.InviteShareDialog;

/**
 * 开通成功
 */

public class VipPaySuccessActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.number_tv)
    TextView numberTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    /**
     * Null until confirm_tv is first tapped.
     */
    InviteShareDialog inviteShareDialog;

    private String type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay_success);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleTv.setText("支付成功");
        // The invite code is getTruePhone of the static SomeoneBean.userInfo, which must be set
        // before this page opens.
        numberTv.setText("你的邀请码是："+ SomeoneBean.userInfo.getTruePhone());
        // Reads the "type" string extra from the intent that started this page.
        type=getIntent().getStringExtra("type");
        if(type.equals("1")){
            tvType.setText("恭喜你成为星橙月会员，并成为白金师父\n可以通过推广白金徒弟，赚取高额提成");
        }else{
            tvType.setText("恭喜你成为星橙年会员，并成为黑金师尊\n可以通过推广黑金徒弟，赚取高额提成");
        }
        tvType.setText("开通成功！马上推广，赢取奖金！");

    }


    @OnClick({R.id.back_iv, R.id.confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.confirm_tv:
                // Built only once, so later taps show the same dialog instance.
                if (inviteShareDialog == null) {
                    inviteShareDialog = new InviteShareDialog(this, "http://app.vendor.example/h5/register.html", "星橙", "星橙APP注册即送20元话费，特别好我刚刚已经领到。");
                }
                inviteShareDialog.show();
                break;
            default:
                break;
        }
    }
}
