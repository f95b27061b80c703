/*
 * Hosts a two-tab screen that adds MyWant_Fragment and MyRobbing_Fragment, both created with type
 * "0", to one container and lets the tab headers choose which is shown. Both fragments stay
 * attached and only hidden or shown, so each keeps its loaded list when the user switches tabs,
 * and each starts its own first load as soon as it is created. setTab keeps the selected label,
 * the underline view and the visible fragment in step.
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
 * 我要抢单
 */
public class RobbingBill_Activity extends SomeOneBaseActivity {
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
        // The layout is shared with SaleOrder_Activity; this screen keeps the layout's own tab
        // labels and sets only the title and hint.
        setContentView(R.layout.robbingbill_activity);
        ButterKnife.bind(this);
        mContext = this;
        setview();
    }


    private void setview() {
        titleTv.setText("我要抢单");
        showToast("长按可删除我发布的抢单");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Type "0" is what sets these lists apart from SaleOrder_Activity, which builds the same
        // two fragment classes with "1".
        wangFragment = MyWant_Fragment.newInstance("0");
        transaction.add(R.id.container_fl, wangFragment);

        robbinFragment = MyRobbing_Fragment.newInstance("0");
        transaction.add(R.id.container_fl, robbinFragment);

        // setTab commits its own transaction after this one, so both fragments are added before
        // one of them is hidden; the screen opens on the MyWant_Fragment tab.
        transaction.commit();
        setTab(0);
    }


    @OnClick({R.id.back_iv, R.id.rl_one, R.id.rl_two})
    public void onViewClicked(View view) {
        // The back arrow closes the screen, and the two tab headers select tab 0 or tab 1.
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

    /**
     * Tab 0 shows MyWant_Fragment and tab 1 shows MyRobbing_Fragment, marking the matching label
     * selected and showing only its underline view; any other value changes no view and commits an
     * empty transaction.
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

}
