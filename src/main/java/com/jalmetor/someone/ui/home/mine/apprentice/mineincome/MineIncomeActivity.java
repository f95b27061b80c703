/*
 * Hosts two income tabs, arrived and on-road, in a ViewPager driven by an indicator. The "type"
 * extra (default 1) picks the title, total income for TYPE_TOTAL or today's commission for
 * TYPE_TODAY. It is also passed to both fragments, which choose their endpoint from it.
 */
package com.jalmetor.someone.ui.home.mine.apprentice.mineincome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borax.lib.activity.base.BaseActivity;
import com.jalmetor.someone.R;
import com.jalmetor.someone.view.BoraxIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收入
 */
public class MineIncomeActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.borax_indicator_view)
    BoraxIndicatorView boraxIndicatorView;

    public static final int TYPE_TOTAL = 1;
    public static final int TYPE_TODAY = 2;
    private int type;
    MineIncomePagerAdapter adapter;
    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_income);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 1);
        init();
    }

    private void init() {
        // Types other than 1 and 2 set no title text but are still handed to both fragments.
        if (type == TYPE_TOTAL) {
            titleTv.setText("我的总收入");
        } else if (type == TYPE_TODAY) {
            titleTv.setText("今日提成");
        }
        // A limit of 5 exceeds the two pages, so both fragments stay alive and keep their loaded
        // lists while the user switches tabs.
        viewPager.setOffscreenPageLimit(5);
        fragmentList.add(ArrivedFragment.newInstance(type));
        fragmentList.add(OnRoadFragment.newInstance(type));
        adapter = new MineIncomePagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // Titles follow fragmentList order: arrived first, on-road second.
        boraxIndicatorView.setTitleStrs("已到账", "在路上");
        boraxIndicatorView.setViewPager(viewPager);
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        onBackPressed();
    }
}
