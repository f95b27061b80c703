package com.jalmetor.someone.ui.home.mine.apprentice.minechild;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment pages in the given order: the apprentice pages, one per level, and through
 * MineIncomePagerAdapter the income pages.
 */
public class MineChildPagerAdapter extends FragmentPagerAdapter {
    /**
     * Page order is list order, and the page count follows the list size.
     */
    private List<Fragment> fragmentList;

    public MineChildPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when it has not created it yet, and reuses
        // that fragment afterwards.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
