package com.jalmetor.someone.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.borax.lib.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalmetor.someone.R;
import com.jalmetor.someone.photoview.PhotoViewActivity;

import java.util.ArrayList;

public class GridPicAdapter extends BaseAdapter {

    // Relative picture names are resolved against this host
    private static final String PIC_ROOT = "http://post-image.static.appserver.example/";

    private ArrayList<String> piclist = new ArrayList<>();
    private Context context;
    private int picWidth;

    public GridPicAdapter(Context context, int picWidth, ArrayList<String> piclist) {
        this.context = context;
        this.picWidth = picWidth;
        // The caller's list is kept by reference, so later changes to it show up after the grid is
        // notified; the empty list from the field initializer is replaced here.
        this.piclist = piclist;
    }

    @Override
    public int getCount() {
        return piclist.size();
    }

    @Override
    public String getItem(int position) {
        return piclist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_pic_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The cast assumes the image's parent in grid_pic_item is a LinearLayout; any other parent
        // throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vh.imageIv.getLayoutParams();
        lp.width = picWidth;
        lp.height = picWidth;
        vh.imageIv.setLayoutParams(lp);

        // The listener is replaced on every bind, so a recycled view opens the viewer at its
        // current position and not at the one it was first built for.
        vh.imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < piclist.size(); i++) {
                    if (!TextUtils.isEmpty(piclist.get(i)))
                        if (piclist.get(i).contains("http://")) {
                            list.add(piclist.get(i));
                        } else {
                            list.add(PIC_ROOT + piclist.get(i));
                        }
                }
                Intent intent = new Intent(context, PhotoViewActivity.class);
                intent.putExtra("piclist", list);
                intent.putExtra("current", position);
                context.startActivity(intent);
            }
        });

        String picUrl = piclist.get(position);
        if (!TextUtils.isEmpty(picUrl)) {
            if (piclist.get(position).contains("http://")) {
                // Both branches append the same fixed query suffix to request the thumbnail; an
                // empty entry loads nothing.
                Utils.loadImage(context, piclist.get(position) + "?imageView2/1/w/100/h/200", vh.imageIv);
            } else {
                Utils.loadImage(context, PIC_ROOT + piclist.get(position) + "?imageView2/1/w/100/h/200", vh.imageIv);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.image_iv)
        RoundedImageView imageIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }

    }
}
