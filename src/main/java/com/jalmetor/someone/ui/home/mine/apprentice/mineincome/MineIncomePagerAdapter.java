package com.jalmetor.someone.ui.home.mine.apprentice.mineincome;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jalmetor.someone.ui.home.mine.apprentice.minechild.MineChildPagerAdapter;

import java.util.List;

/**
 * The income pages (arrived, on the road) in the given order.
 */
public class MineIncomePagerAdapter extends MineChildPagerAdapter {

    /**
     * Behaves exactly as MineChildPagerAdapter. The list order decides which page comes first.
     */
    public MineIncomePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
