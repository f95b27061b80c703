/*
 * Shows the payment-password settings screen and sends each tapped row to a set, change or recover
 * screen, depending on whether a payment password is already stored. Each tap reads the value
 * saved under "sp_pwd" in shared preferences, so the check always uses the latest stored value.
 * Setting is offered only while that value is empty; changing and recovering are offered only once
 * it exists.
 */
package com.jalmetor.someone.ui.home.mine.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.ui.SomeOneBaseActivity;

public class PayPwd_Activity extends SomeOneBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.set_pwd)
    RelativeLayout setPwd;
    @BindView(R.id.change_pwd)
    RelativeLayout changePwd;
    @BindView(R.id.getback_pwd)
    RelativeLayout getbackPwd;
    private Context mContext;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paypwd_activity);
        // Binding must follow setContentView, because the bound views exist only after the layout
        // is inflated, and setview and the click handler depend on them.
        ButterKnife.bind(this);
        mContext = this;
        setview();
    }

    private void setview() {
        titleTv.setText("支付设置");

    }

    @OnClick({R.id.back_iv, R.id.set_pwd, R.id.change_pwd, R.id.getback_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                this.onBackPressed();
                break;
            //设置支付密码
            case R.id.set_pwd:
                // A stored value means a password already exists, so a toast is shown instead of
                // opening the set screen.
                if (Utils.getSharedPreferences(mContext, "sp_pwd").length() > 0) {

                    showToast("已经设置过支付密码");
                } else {

                    intent = new Intent(mContext, SetPayPwd_Activity.class);
                    startActivity(intent);
                }
                break;
            //修改支付密码
            case R.id.change_pwd:
                // Change, and recover below, use the opposite check: with nothing stored, they
                // show a toast asking the user to set a password first.
                if (TextUtils.isEmpty(Utils.getSharedPreferences(mContext, "sp_pwd"))) {
                    showToast("请先设置支付密码");
                } else {

                    intent = new Intent(mContext, ChangePayPwd_Activity.class);
                    startActivity(intent);
                }

                break;
            //找回支付密码
            case R.id.getback_pwd:
                if (TextUtils.isEmpty(Utils.getSharedPreferences(mContext, "sp_pwd"))) {
                    showToast("请先设置支付密码");
                } else {

                    intent = new Intent(mContext, GetPayPwd_Activity.class);
                    startActivity(intent);
                }

                break;
        }
    }
}
