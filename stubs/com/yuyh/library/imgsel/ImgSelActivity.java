/*
 * Stand-in for the imgsel image picker library (com.yuyh.library.imgsel, not served): a small
 * picker that lists the device's pictures through MediaStore, newest first, in a grid drawn by the
 * config's ImageLoader. With single selection a tap returns the picture; with multiSelect taps
 * mark up to maxNum pictures and the confirm button returns them. The chosen file paths come back
 * to the starting activity's onActivityResult as a String ArrayList under "result".
 */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ImgSelActivity extends Activity {

    /** The settings of the picker being shown (they hold a loader, so they are not put in the intent). */
    private static ImgSelConfig config;

    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * The selection starts empty each time the picker opens. In the library, rememberSelected
     * (ignored by this stub) keeps the last selection.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private GridView gridView;
    private BaseAdapter adapter;

    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        ImgSelActivity.config = config;
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All pictures go into one grid. The library also lets the user switch between folders,
        // which is what allImagesText names.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            int data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(data));
            }
            cursor.close();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView titleTv = new TextView(this);
        titleTv.setText(config.title);
        titleTv.setTextSize(18);
        titleTv.setPadding(24, 24, 24, 24);
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button confirmBtn = new Button(this);
        confirmBtn.setText("确定");
        confirmBtn.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        bar.addView(confirmBtn);
        root.addView(bar);

        gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(4);
        gridView.setVerticalSpacing(4);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = convertView == null ? new ImageView(ImgSelActivity.this) : (ImageView) convertView;
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String path = paths.get(position);
                // A chosen picture is framed in the accent colour.
                imageView.setPadding(8, 8, 8, 8);
                imageView.setBackgroundColor(selected.contains(path) ? Color.parseColor("#FFD847") : Color.TRANSPARENT);
                config.loader.displayImage(ImgSelActivity.this, path, imageView);
                return imageView;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (!config.multiSelect) {
                    ArrayList<String> one = new ArrayList<>();
                    one.add(path);
                    finishWith(one);
                } else if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < config.maxNum) {
                    selected.add(path);
                }
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void finishWith(ArrayList<String> chosen) {
        Intent data = new Intent();
        data.putStringArrayListExtra("result", chosen);
        setResult(RESULT_OK, data);
        finish();
    }
}
