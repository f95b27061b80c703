/*
 * Builds a banner from a fixed list of page views. init makes one dot per view, gives the
 * ViewPager an adapter that shows those views themselves, and listens for page changes to light
 * the matching dot. The dot at index i stands for views.get(i), so dots and pages stay matched
 * only while the list keeps the size it had when init ran.
 */
package com.borax.lib.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.borax.lib.utils.Utils;

import java.util.List;

/**
 * A banner: pages of views in a ViewPager, with one dot per page in a LinearLayout that marks
 * the page shown.
 */
public class BannerViewPagerUtil {

    private final Context context;
    private final ViewPager viewPager;
    private final LinearLayout dotsLayout;
    private final List<View> views;

    public BannerViewPagerUtil(Context context, ViewPager viewPager, LinearLayout dotsLayout, List<View> views) {
        this.context = context;
        this.viewPager = viewPager;
        this.dotsLayout = dotsLayout;
        this.views = views;
    }

    public void init() {
        // Clearing first means a second call to init rebuilds the dots instead of adding a second
        // set.
        dotsLayout.removeAllViews();
        // Dots are 6dp squares with half that as margin on each side, so neighbouring dots sit 6dp
        // apart.
        int size = Utils.dip2px(context, 6);
        for (int i = 0; i < views.size(); i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dot.setLayoutParams(params);
            dot.setBackgroundColor(0xFFFFFFFF);
            dotsLayout.addView(dot);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so a page matches its
                // key by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page has a single view instance; destroyItem takes it out of the container,
                // so it can be added again when the pager comes back to that page.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        // onPageSelected does not fire for the page shown first, so the first dot is lit here by
        // hand.
        selectDot(0);
    }

    private void selectDot(int position) {
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            // The dot of the shown page is fully opaque and every other dot is drawn at 40%.
            dotsLayout.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }
}
