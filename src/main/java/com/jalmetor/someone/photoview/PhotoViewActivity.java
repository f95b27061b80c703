/*
 * A full-screen gallery that pages through the picture URLs passed in the intent. Each page gets a
 * new ImageView when the pager creates it, and the view is removed when the pager drops that page.
 * A page listener keeps the "n/total" counter in step with swipes, and tapping any picture
 * finishes the screen.
 */
package com.jalmetor.someone.photoview;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.ui.SomeOneBaseActivity;

import java.util.ArrayList;

/**
 * Shows the pictures of "piclist" (their URLs) full screen, one a page, starting at "current",
 * with the page number; a tap closes it.
 */
public class PhotoViewActivity extends SomeOneBaseActivity {

    private ArrayList<String> piclist;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoview_activity);
        // A missing list becomes an empty one, so getCount and the counter still work.
        piclist = getIntent().getStringArrayListExtra("piclist");
        if (piclist == null) {
            piclist = new ArrayList<>();
        }
        int current = getIntent().getIntExtra("current", 0);
        tvIndex = findViewById(R.id.tv_index);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return piclist.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoViewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Utils.loadImage(PhotoViewActivity.this, piclist.get(position), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Past the last picture (a header's position, say) it opens on the last one.
        current = Math.max(0, Math.min(current, piclist.size() - 1));
        // For example, five pictures and current 7 give min(7, 4) = 4, the last page. With no
        // pictures, min gives -1 and max raises it to 0.
        viewPager.setCurrentItem(current);
        // Called directly because setCurrentItem reports no selection when the pager is already on
        // that page, as with current 0.
        showIndex(current);
    }

    private void showIndex(int position) {
        // Positions count from 0, so the counter adds one: position 2 of 5 reads "3/5".
        tvIndex.setText((position + 1) + "/" + piclist.size());
    }
}
