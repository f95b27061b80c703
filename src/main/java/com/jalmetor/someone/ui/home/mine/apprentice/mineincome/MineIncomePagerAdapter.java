package com.jalmetor.someone.ui.home.mine.apprentice.mineincome;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The income pages (arrived, on the road) in the given order.
 */
public class MineIncomePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public MineIncomePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
