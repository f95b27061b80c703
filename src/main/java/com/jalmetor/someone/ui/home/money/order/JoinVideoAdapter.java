/*
 * Feeds a RecyclerView with square thumbnails of local video files held as EntityVideo.VideoList
 * entries. Each bind sizes the cell to a quarter of the screen width left after a 32dp margin, has
 * Glide load the thumbnail from a file Uri built from the entry's path, and marks the cell
 * selected when the entry has a type. A tap hands only the position to the hosting
 * JoinRob_Activity's ChooseVideo, which must look the entry up itself.
 */
package com.jalmetor.someone.ui.home.money.order;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.borax.lib.utils.Utils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.EntityVideo;
import com.jalmetor.someone.ui.home.money.details.JoinRob_Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 邀请抢单视频
 */

public class JoinVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the caller's list in the constructor; binding and the item count read that same
     * list.
     */
    private List<EntityVideo.VideoList> list = new ArrayList<>();
    private Context context;
    public JoinVideoAdapter(Context context, List<EntityVideo.VideoList> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed, so root layout attributes from the item XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.releasevideo_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) viewHolder.imgBg.getLayoutParams();
        // Same cell size as the photo adapters: a 720px display with 32dp at 64px gives (720-64)/4
        // = 164px per side.
        params.width=(width- Utils.dip2px(context,32)) / 4;
        params.height =(width- Utils.dip2px(context,32)) / 4;
        viewHolder.imgBg.setLayoutParams(params);
        Glide.with(context)
                .load(Uri.fromFile(new File(list.get(position).getPath())))
                .into(viewHolder.imgBg);

        // Only null counts as unselected here; an empty type string still shows as selected,
        // unlike the photo adapters' length check.
        if(list.get(position).getType()!=null){
            viewHolder.imgSelect.setSelected(true);
        }else{
            viewHolder.imgSelect.setSelected(false);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((JoinRob_Activity)context).ChooseVideo(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_bg)
        RoundedImageView imgBg;
        @BindView(R.id.img_select)
        ImageView imgSelect;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
