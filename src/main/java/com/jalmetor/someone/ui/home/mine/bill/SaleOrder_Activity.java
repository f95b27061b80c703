/*
 * Hosts the same two-tab screen as RobbingBill_Activity, but builds MyWant_Fragment and
 * MyRobbing_Fragment with type "1" and sets its own title, hint and tab labels in code. Both
 * fragments are added to one container and stay attached, so switching tabs only hides one and
 * shows the other, and each fragment starts its own first load when it is created. setTab keeps
 * the selected label, the underline view and the visible fragment in step.
 */
package com.jalmetor.someone.ui.home.mine.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetor.someone.R;
import com.jalmetor.someone.ui.SomeOneBaseActivity;

/**
 * 我要卖单
 */
public class SaleOrder_Activity extends SomeOneBaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.view_one)
    View viewOne;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.view_two)
    View viewTwo;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.container_fl)
    FrameLayout containerFl;

    MyWant_Fragment wangFragment;
    MyRobbing_Fragment robbinFragment;

    private Context mContext;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the layout of RobbingBill_Activity, so the tab labels it defines are replaced in
        // setview.
        setContentView(R.layout.robbingbill_activity);
        ButterKnife.bind(this);
        mContext = this;
        setview();
    }


    private void setview() {
        titleTv.setText("我要卖单");
        showToast("长按可删除我发布的卖单");
        // These labels override the layout's text; the first goes with MyWant_Fragment and the
        // second with MyRobbing_Fragment.
        tvOne.setText("我卖的");
        tvTwo.setText("我买的");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Type "1" makes both fragments request a different list from RobbingBill_Activity, which
        // passes "0" to the same classes.
        wangFragment = MyWant_Fragment.newInstance("1");
        transaction.add(R.id.container_fl, wangFragment);

        robbinFragment = MyRobbing_Fragment.newInstance("1");
        transaction.add(R.id.container_fl, robbinFragment);

        // The transaction in setTab is committed after this one, so both fragments are added
        // before one is hidden; tab 0 is shown first.
        transaction.commit();
        setTab(0);

    }

    /**
     * Tab 0 shows MyWant_Fragment and tab 1 shows MyRobbing_Fragment, marking the matching label
     * selected and showing its underline view; any other value leaves every view as it was and
     * commits an empty transaction.
     */
    private void setTab(int i) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (i) {
            case 0:
                tvOne.setSelected(true);
                tvTwo.setSelected(false);

                viewOne.setVisibility(View.VISIBLE);
                viewTwo.setVisibility(View.GONE);

                transaction.show(wangFragment);
                transaction.hide(robbinFragment);

                break;
            case 1:
                tvOne.setSelected(false);
                tvTwo.setSelected(true);

                viewOne.setVisibility(View.GONE);
                viewTwo.setVisibility(View.VISIBLE);

                transaction.show(robbinFragment);
                transaction.hide(wangFragment);

                break;
        }
        transaction.commit();
    }

    @OnClick({R.id.back_iv, R.id.rl_one, R.id.rl_two})
    public void onViewClicked(View view) {
        // The back arrow finishes the activity, and the two header rows pick tab 0 or tab 1.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.rl_one:
                setTab(0);
                break;
            case R.id.rl_two:
                setTab(1);
                break;
        }
    }
}
