/*
 * Hosts three MineChildFragment pages, one per subordinate level, in a ViewPager. The indicator
 * view shows their tab titles and follows the pager, and the back arrow closes the screen.
 */
package com.jalmetor.someone.ui.home.mine.apprentice.minechild;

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

public class MineChildActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.borax_indicator_view)
    BoraxIndicatorView boraxIndicatorView;

    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_child);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleTv.setText("我的徒弟徒孙");
        // A limit of 5 is above the three pages, so every fragment stays attached once created,
        // and swiping back does not rebuild its view or re-run its auto refresh.
        viewPager.setOffscreenPageLimit(5);
        fragmentList.add(MineChildFragment.newInstance(0));
        fragmentList.add(MineChildFragment.newInstance(1));
        fragmentList.add(MineChildFragment.newInstance(2));
        viewPager.setAdapter(new MineChildPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Titles are given in the same order as the fragments added above, levels 0, 1 and 2.
        boraxIndicatorView.setTitleStrs("我的徒弟", "我的徒孙", "我的重徒孙");
        boraxIndicatorView.setViewPager(viewPager);
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        onBackPressed();
    }
}
